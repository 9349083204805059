package app.transition

/** Listener of a TransitionValues; each event does nothing unless overridden. */
open class TransitionListenerBase {
    open fun onTransitionEnd(transition: TransitionValues) {}
}
