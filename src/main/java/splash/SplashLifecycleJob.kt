/*
 * Runs SplashStateJob each time the splash fragment reaches STARTED, and repeatOnLifecycle cancels
 * it whenever the fragment drops below that state.
 */
package splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.apps.fluity.dolli.fragments.splash.SplashFragment

class SplashLifecycleJob(private val fragment: SplashFragment ) {
    suspend fun run() {
        // A destroyed fragment cannot start again, so the method returns at once.
        if (fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) return

        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SplashStateJob(fragment).run()
        }
    }
}
