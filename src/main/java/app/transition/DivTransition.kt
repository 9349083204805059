package app.transition

import android.animation.TimeInterpolator

/**
 * A transition of the div renderer: its timing, the view ids it targets and the listeners told
 * when it ends. A duration or start delay of -1 means none was set.
 */
open class DivTransition {
    @JvmField var mDuration: Long = -1
    @JvmField var mStartDelay: Long = -1
    @JvmField var mInterpolator: TimeInterpolator? = null
    @JvmField val targetIds = ArrayList<Int>()
    private val listeners = ArrayList<TransitionListenerBase>()

    open fun setDuration(duration: Long): DivTransition {
        mDuration = duration
        return this
    }

    fun addTarget(targetId: Int): DivTransition {
        targetIds.add(targetId)
        return this
    }

    fun addListener(listener: TransitionListenerBase): DivTransition {
        listeners.add(listener)
        return this
    }

    fun removeListener(listener: TransitionListenerBase): DivTransition {
        listeners.remove(listener)
        return this
    }

    /** Ends the transition. Listeners are told from a copy, so one that removes itself does not alter the loop. */
    fun end() {
        for (listener in ArrayList(listeners)) listener.onTransitionEnd(this)
    }
}
