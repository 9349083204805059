package listeners

/** Listeners told the name of a local variable that changed. */
class LocalVariableListeners {
    @JvmField val listeners = ArrayList<(String) -> Unit>()
}
