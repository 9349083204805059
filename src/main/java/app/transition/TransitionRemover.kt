/*
 * Cleans up after a transition ends, in one of two modes fixed by the constructor used. Mode 0
 * removes the finished transition from its holder container's running list and detaches itself
 * from that transition. Mode 1 clears the tracker's transitions and detaches itself from the
 * TransitionSet.
 */
package app.transition

import app.animation.TransitionTracker
import androidx.collection.ArrayMap

class TransitionRemover : TransitionListenerBase {

    val owner: Any
    val source: Any
    val mode: Int

    constructor(owner: TransitionGroupHolder, source: ArrayMap<Any, ArrayList<Any>>) : super() {
        mode = 0
        this.owner = owner
        this.source = source
    }

    constructor(source: TransitionSet, owner: TransitionTracker) : super() {
        mode = 1
        this.source = source
        this.owner = owner
    }

    override fun onTransitionEnd(transition: DivTransition) {
        if (mode != 0) {
            (owner as TransitionTracker).transitions.clear()
            (source as TransitionSet).removeListener(this)
        } else {
            val holder: TransitionGroupHolder = owner as TransitionGroupHolder
            // The container must have an entry in the map; a missing key yields null, and the cast
            // then throws.
            val running: ArrayList<Any> =
                (source as ArrayMap<Any, ArrayList<Any>>).get(holder.container) as ArrayList<Any>
            running.remove(transition)
            transition.removeListener(this)
        }
    }

}
