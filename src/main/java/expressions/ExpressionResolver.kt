package expressions

/** Resolves the variables that expressions name: a value held here wins over the expression's own. */
class ExpressionResolver(private val variables: MutableMap<String, Any?> = HashMap()) {
    fun resolve(name: String): Any? = variables[name]

    fun has(name: String): Boolean = variables.containsKey(name)
}
