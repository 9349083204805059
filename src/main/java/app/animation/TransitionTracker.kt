package app.animation

import app.transition.DivTransition

/** The transitions waiting to run; cleared when the running set ends. */
class TransitionTracker {
    @JvmField val transitions = ArrayList<DivTransition>()
}
