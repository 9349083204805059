/*
 * Attaches two AnimatorCallbacks to one ValueAnimator. One reports start and end to an
 * AnimationOwner's listeners, and the other resets a view when the animation ends. Listener a
 * removes itself during onStart, yet b still gets onStart in that same pass. Only b gets onEnd. At
 * the end the view's translationY is back to 0 and its clipBounds are cleared.
 */
package ui.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import animated.AnimationOwner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimatorCallbackTest {
    @Test
    fun ownerListenersMayDetachWhileBeingToldAndViewIsResetAtEnd() {
        val owner = AnimationOwner()
        val log = ArrayList<String>()
        class L(val name: String) : AnimationOwner.Listener {
            override fun onStart(owner: AnimationOwner) { log += "$name+"; if (name == "a") owner.listeners.remove(this) }
            override fun onEnd(owner: AnimationOwner) { log += "$name-" }
        }
        owner.listeners += listOf(L("a"), L("b"))
        val view = View(RuntimeEnvironment.getApplication()).apply { translationY = 30f; clipBounds = Rect(0, 0, 5, 5) }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addListener(AnimatorCallback(owner, 3))
        animator.addListener(AnimatorCallback(view))
        // end() straight after start() jumps the animator to its end value, so the start and end
        // callbacks fire without running the looper.
        animator.start(); animator.end()
        assertEquals(listOf("a+", "b+", "b-"), log)
        assertEquals(0f, view.translationY)
        assertNull(view.clipBounds)
    }
}
