package updates

/** A variable that took a new value. */
class VariableUpdate(private val name: String, @JvmField val value: Any?) {
    fun variableName(): String = name
}
