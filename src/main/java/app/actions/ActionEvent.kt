package app.actions

/** An action raised by a rendered div. */
class ActionEvent(@JvmField val action: String, @JvmField val payload: Any? = null)
