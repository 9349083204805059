/*
 * Sets a view's height on every animation frame, with one of three behaviours chosen by mode.
 * Modes 0 and 1 scale size by the animated fraction and need the view to be a RadioGroup. Any
 * other mode takes an Int animated value directly.
 */
package app.config

import android.animation.ValueAnimator
import android.view.View
import android.widget.RadioGroup

class HeightAnimatorUpdate(
    val size: Int,
    val mode: Int,
    val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(mode) {
            0 -> {
                (view as RadioGroup).layoutParams = view.layoutParams.apply {
                    // Collapses the view: with size 200 at fraction 0.25 the height is 200 - 50 =
                    // 150, and it ends at 0.
                    height = size - (animator.animatedFraction * size).toInt()
                }
            }
            1 -> {
                (view as RadioGroup).layoutParams = view.layoutParams.apply {
                    // Expands the view: with size 200 at fraction 0.25 the height is 50.
                    height = (animator.animatedFraction * size.toFloat()).toInt()
                }
            }
            else -> {
                view.layoutParams = view.layoutParams.apply {
                    val value = animator.animatedValue as Int
                    // When the value reaches size, the height switches to WRAP_CONTENT so the
                    // view's content decides its final height.
                    height = if (value == size) {
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        value
                    }
                }
            }
        }
    }
}
