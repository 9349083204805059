package controls

/** The state of a controller; it is replaced by copies, never changed. */
data class ControllerFactory(val expanded: Boolean = false)
