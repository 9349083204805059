/*
 * Animates the splash progress bar and waits for the ad unit configuration, for at most 30 ticks
 * of 500 ms, which is about 15 s. It then hands off to the ad with a kind-0 SplashCallback.
 */
package splash

import ad.helpers.AdUtils
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import kotlinx.coroutines.delay

class SplashProgressJob (
    private val fragment : SplashFragment
) {
    suspend fun run() {
        var progress = 0
        // The bar gains 5% per tick and is full after tick 20, at 10 s. Only from tick 21 onward
        // can a ready config end the loop early. For example, a config that is ready at tick 23
        // exits after 22 delays, which is 11 s.
        while (progress < 30) {
            progress++
            if (progress > 20 && App.adUnitConfig != null) {
                if (App.adUnitConfig?.isReady() == true) break
            }
            delay(500L)
            if (progress <= 20) fragment.binding.progressBar.progress = progress * 5
        }

        // Only a visible fragment goes on. It cancels the fragment's job if that job is still
        // active, forces the bar to 100 and then requests the ad.
        if (fragment.isVisible){
            if (fragment.job.isActive) { fragment.job.cancel() }
            fragment.binding.progressBar.progress = 100
            val activity = fragment.requireActivity()
            AdUtils.showWhenReady("splash_ad", activity, SplashCallback(fragment, kind = 0))
        }
    }
}
