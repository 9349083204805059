package listeners

import ad.helpers.AdLog
import com.google.android.gms.ads.OnPaidEventListener

/** Kind 13: the app-open ad's paid event, logged with its value in micros. */
class EventRelay(private val kind: Int, private val source: Any?, private val target: Any?) : OnPaidEventListener {
    override fun onPaidEvent(valueMicros: Long) {
        if (kind == 13) AdLog.log(3, "AppOpenAd", ": Paid $valueMicros micros")
    }
}
