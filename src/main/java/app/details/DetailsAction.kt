/*
 * Runs one download-screen step on a DetailsFragment, picked by the kind code fixed at
 * construction; DetailsClickListener and PremiumCheckCallback hand instances to AdUtils to run
 * after an ad. Kinds 1 to 3 open the download options. Kind 0 calls prepareDownload(true), and any
 * unlisted kind calls prepareDownload(false). Kind 4 collapses the file options panel and starts
 * the download.
 */
package app.details

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator

import androidx.lifecycle.lifecycleScope

import app.config.HeightAnimatorUpdate
import app.config.VisibilityAnimatorListener

import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DetailsAction(private val fragment: DetailsFragment, private val mod: Mod, private val kind: Int) :
    (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored; only kind chooses the branch.
     */
    override fun invoke(p1: Boolean) {
        when (kind) {
            0 -> {
                fragment.prepareDownload(true, mod)
            }

            4 -> {
                val group = fragment.getBinding().fileOptions
                group.measure(-1, -2)
                val values = intArrayOf(
                    group.measuredHeight, group.measuredHeight
                )
                val initialHeight = values[0]

                val anim = ValueAnimator.ofInt(*values)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 700

                anim.addUpdateListener(
                    HeightAnimatorUpdate(initialHeight, 0, group)
                )
                anim.addListener(
                    VisibilityAnimatorListener(group, 0)
                )
                anim.start()
                val animDelay = anim.duration
                // The views are cleared only after the animation's duration has passed, so the
                // panel keeps its children while it animates.
                fragment.lifecycleScope.launch {
                    delay(animDelay)
                    fragment.getBinding().fileOptions.removeAllViews()
                }
                fragment.lifecycleScope.launch {
                    // Runs in its own coroutine, so the download starts at once and does not wait
                    // for the delayed clearing above.
                    DownloadModCoroutine(fragment)
                }
            }
            1, 2, 3 -> {
                fragment.populateDownloadOptions(mod)
            }
            else -> {
                fragment.prepareDownload(false, mod)
            }
        }
    }
}
