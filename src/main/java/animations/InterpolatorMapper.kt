/*
 * Turns each div animation curve into an Android TimeInterpolator. Four of the curves are cubic
 * Bézier paths, one is linear, and SPRING uses an overshoot.
 */
package animations

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import model.AnimationInterpolator

/** The Android interpolator of each div animation curve (the CSS cubic-bezier curves of the same names). */
object InterpolatorMapper {
    @JvmStatic
    fun toInterpolator(interpolator: AnimationInterpolator): TimeInterpolator = when (interpolator) {
        AnimationInterpolator.LINEAR -> LinearInterpolator()
        // The four numbers are the control points x1, y1, x2, y2 of a cubic curve that runs from
        // (0,0) to (1,1).
        AnimationInterpolator.EASE -> PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
        AnimationInterpolator.EASE_IN -> PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
        AnimationInterpolator.EASE_OUT -> PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        AnimationInterpolator.EASE_IN_OUT -> PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        // Overshoots the end value, then settles back to it.
        AnimationInterpolator.SPRING -> OvershootInterpolator()
    }
}
