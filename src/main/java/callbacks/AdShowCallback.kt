package callbacks

import ad.helpers.AdUtils

/**
 * Kind 0 (interstitial, first = placement) and 1 (app-open ad, first = placement) report through
 * second, a (Boolean) -> Unit: true once the ad closed, false when it failed. Kind 2 (rewarded)
 * runs second, the reward, on completion and reports to first, a (Boolean) -> Unit.
 */
@Suppress("UNCHECKED_CAST")
class AdShowCallback(private val first: Any?, private val second: Any, private val kind: Int) : ResultListener {

    override fun onShown() {
        if (kind != 2) AdUtils.showInProgress = true
    }

    override fun onComplete() {
        if (kind == 2) (second as () -> Any?).invoke()
    }

    override fun onClosed() = finish(true)

    override fun onShowFailed(message: String) = finish(false)

    private fun finish(shown: Boolean) {
        if (kind == 2) {
            (first as (Boolean) -> Unit).invoke(shown)
        } else {
            AdUtils.showInProgress = false
            (second as (Boolean) -> Unit).invoke(shown)
        }
    }
}
