/*
 * Shows the splash fragment's loading texts, and SplashLifecycleJob runs it on each start.
 */
package splash

import com.apps.fluity.dolli.fragments.splash.SplashFragment

class SplashStateJob(private val fragment: SplashFragment) {
    suspend fun run() {
        fragment.showLoadingTexts()
    }
}
