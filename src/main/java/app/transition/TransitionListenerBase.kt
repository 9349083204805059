package app.transition

/** Listener of a DivTransition; each event does nothing unless overridden. */
open class TransitionListenerBase {
    open fun onTransitionEnd(transition: DivTransition) {}
}
