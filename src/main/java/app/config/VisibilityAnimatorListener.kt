/*
 * Finishes a height animation on a RadioGroup. Mode 0 sets its height to 0 and makes it visible;
 * any other mode sets its height back to WRAP_CONTENT.
 */
package app.config

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RadioGroup

class VisibilityAnimatorListener(
    val group: RadioGroup,
    val mode: Int
) : AnimatorListenerAdapter() {


    override fun onAnimationEnd(animation: Animator) {
        when(mode) {
            0 -> {
                // The layout params are changed in place and are not set back on the view, so this
                // step by itself requests no new layout.
                group.layoutParams.apply {
                    height = 0
                }
                group.visibility = View.VISIBLE
            }
            else -> {
                group.layoutParams.apply {
                    height = RadioGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

}
