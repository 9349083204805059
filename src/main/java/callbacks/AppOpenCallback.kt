package callbacks

import ad.helpers.AdUtils
import com.velvovik.adapters.bigo.DispatchRunnable
import com.velvovik.sdk.base.TaskScheduler

/** Kind 10: the app-open ad's load callback; it ends the pending load and reports to onComplete, a (Boolean) -> Unit. */
@Suppress("UNCHECKED_CAST")
class AppOpenCallback(private val kind: Int, @JvmField val onComplete: Any, @JvmField val placementId: Any?) {

    fun onAdLoaded() {
        AdUtils.loadInProgress = false
        (onComplete as (Boolean) -> Unit).invoke(true)
    }

    /** The failure is reported on the main thread, see DispatchRunnable's kind 14. */
    fun onAdFailedToLoad(message: String) {
        AdUtils.logError("AppOpenAd", "Load failed: $message")
        TaskScheduler.main.post(0, DispatchRunnable(this, 14))
    }
}
