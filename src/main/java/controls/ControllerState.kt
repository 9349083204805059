package controls

/** The state of a controller; it is replaced by copies, never changed. */
data class ControllerState(val expanded: Boolean = false)
