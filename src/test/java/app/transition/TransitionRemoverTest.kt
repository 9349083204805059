/*
 * Tests TransitionRemover as a transition listener. When its transition ends, it removes that
 * transition from a running list and then stops listening. The list is either the one a container
 * maps to or a TransitionTracker's. The first test ends the transition through an animator and an
 * AnimatorCallback, and the second ends a TransitionSet directly.
 */
package app.transition

import android.animation.ValueAnimator
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import app.animation.TransitionTracker
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.animation.AnimatorCallback

@RunWith(RobolectricTestRunner::class)
class TransitionRemoverTest {
    @Test
    fun endedTransitionLeavesItsContainersRunningListOnce() {
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        val t1 = DivTransition(); val t2 = DivTransition()
        val running = arrayListOf<Any>(t1, t2)
        // Maps the container to the list of transitions running in it, and the remover finds that
        // list through the container held by TransitionGroupHolder.
        val map = ArrayMap<Any, ArrayList<Any>>().apply { put(container, running) }
        t1.addListener(TransitionRemover(TransitionGroupHolder(container), map))
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Ending the animator ends t1 through this callback, which also takes itself off the
        // animator, as checked below.
        val callback = AnimatorCallback(t1, 2)
        animator.addListener(callback)
        animator.start(); animator.end()
        assertEquals(listOf<Any>(t2), running)
        assertFalse(animator.listeners.orEmpty().contains(callback))
        // t1 is put back and ended again, and it stays in the list, so the remover acted only
        // once.
        running.add(t1)
        t1.end()
        assertEquals(listOf<Any>(t2, t1), running)
    }

    @Test
    fun endedSetClearsTheTrackerAndDetaches() {
        val set = TransitionSet()
        val tracker = TransitionTracker().apply { transitions += DivTransition() }
        set.addListener(TransitionRemover(set, tracker))
        set.end()
        assertTrue(tracker.transitions.isEmpty())
        tracker.transitions += DivTransition()
        // A second end leaves the newly added transition in place, because the listener was
        // detached after the first end.
        set.end()
        assertEquals(1, tracker.transitions.size)
    }
}
