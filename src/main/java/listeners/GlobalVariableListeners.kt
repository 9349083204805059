package listeners

/** Listeners told the name of a global variable that changed. */
class GlobalVariableListeners {
    @JvmField val listeners = ArrayList<(String) -> Unit>()
}
