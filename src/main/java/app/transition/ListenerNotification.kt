package app.transition

/** Tells one listener one thing that happened to a transition. */
interface ListenerNotification {
    fun notifyListener(listener: TransitionListener, t: TransitionHandle)
}
