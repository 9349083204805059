package listeners

import ad.helpers.AdLog
import android.util.Log
import com.google.android.gms.ads.OnPaidEventListener

/** Kind 13: the app-open ad's paid event, logged with its value in micros. */
class EventRelay(private val kind: Int, private val source: Any?, private val target: Any?) : OnPaidEventListener {
    override fun onPaidEvent(valueMicros: Long) {
        if (kind == 13) AdLog.log(Log.DEBUG, "AppOpenAd", ": Paid $valueMicros micros")
    }
}
