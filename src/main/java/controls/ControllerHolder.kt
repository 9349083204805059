package controls

class ControllerHolder(@JvmField val bridge: Bridge) {
    /** Holds a controller's state: setState replaces it and tells the listener. */
    class Bridge(initial: Any?, private val onState: (Any?) -> Unit = {}) {
        private var current = initial
        val state: Any? get() = current

        fun setState(value: Any?) {
            current = value
            onState(value)
        }
    }
}
