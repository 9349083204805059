package callbacks

import ad.helpers.AdUtils

/** Kind 10: the app-open ad's load callback; it ends the pending load and reports to onComplete, a (Boolean) -> Unit. */
@Suppress("UNCHECKED_CAST")
class AppOpenCallback(private val kind: Int, @JvmField val onComplete: Any, @JvmField val placementId: Any?) {

    fun onAdLoaded() {
        AdUtils.loadInProgress = false
        (onComplete as (Boolean) -> Unit).invoke(true)
    }
}
