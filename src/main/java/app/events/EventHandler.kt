package app.events

/** Handles an action sent to it. */
interface EventHandler {
    fun invoke(action: Any?)
}
