/*
 * Routes animator start, cancel and end events to one of several fixed actions chosen by an
 * integer kind. Only kind 3 acts on start and only kind 7 on cancel; other kinds use the adapter's
 * empty handlers there. On end, the kinds reset or finish the target's state, for example by
 * clearing a stored animator, hiding a sheet, ending a transition, notifying owner listeners,
 * resetting translation or showing a view.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import animated.AnimationOwner
import app.transition.DivTransition
import com.velvovik.internal.integration.IntegrationPageActivity
import com.velvovik.internal.integration.e_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h_2
import panel.PanelController
import widget.DivView

/** Animator listener whose behavior is selected by [kind]; [target] is the object
 * that the selected behavior acts on when the animation starts, is cancelled or ends. */
@Suppress("UNCHECKED_CAST")
class AnimatorCallback(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    /**
     * Uses kind 6, which resets the view's vertical translation and clip bounds when the animation
     * ends.
     */
    constructor(view: View) : this(view, 6)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> {
                val ctl = target as AnimationOwner
                // The listeners are copied first, so a listener that removes itself during the
                // callback does not break the loop.
                for (l in ArrayList(ctl.listeners)) l.onStart(ctl)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Android also calls onAnimationEnd after a cancel, so branch 7 of the end handler
            // clears the same fields again and leaves the same state.
            7 -> {
                val layout = target as ActionBarOverlayLayout; layout.mCurrentActionBarTopAnimator = null; layout.mAnimatingForFling = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> { (target as HideBottomViewOnScrollBehavior<*>).currentAnimator = null }
            1 -> doSheetsSettle(target as BottomSheetBehavior<*>)
            // The listener removes itself, so if the animator is run again the transition is not
            // ended a second time.
            2 -> { (target as DivTransition).end(); animation.removeListener(this) }
            3 -> {
                val ctl = target as AnimationOwner
                for (l in ArrayList(ctl.listeners)) l.onEnd(ctl)
            }
            4 -> { val panel = target as PanelController; panel.view.setTranslationY(0f); panel.setOffset(0f) }
            5 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.setStateInternal(5)
                behavior.viewRef?.get()?.requestLayout()
            }
            6 -> { val v = target as View; v.translationY = 0f; v.clipBounds = null }
            7 -> { val l = target as ActionBarOverlayLayout; l.mCurrentActionBarTopAnimator = null; l.mAnimatingForFling = false }
            // Runs only when the activity is an IntegrationPageActivity. If the view is missing,
            // !! throws.
            8 -> ((target as e_2).activity as? IntegrationPageActivity)?.let {
                it.findViewById<View>(2131362082)!!.visibility = View.VISIBLE
            }
            9 -> { val h = target as h_2; h.q(); h.r.start() }
            else -> (target as DivView).swipeOutCallback?.invoke()
        }
    }

    /**
     * Puts the sheet into the hidden state when its animation finishes, then lays out its view
     * again.
     */
    private fun doSheetsSettle(b: BottomSheetBehavior<*>) {
        b.setStateInternal(BottomSheetBehavior.STATE_HIDDEN)
        // Both viewRef and the view it holds are checked for null before requestLayout.
        b.viewRef?.get()?.requestLayout()
    }
}
