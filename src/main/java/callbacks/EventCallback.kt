package callbacks

import android.util.Log

/** What follows an ad step started by an app event; kind 2 (the resume ad) only notes whether the ad showed. */
class EventCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        Log.d("loggerfun", "ad step $kind done, shown: $shown")
    }
}
