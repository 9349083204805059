package expressions

/**
 * An expression of the div model: a constant, or a variable named [variable] looked up in the
 * resolver, falling back to [constant] while the resolver has no value for it.
 */
open class Expression(@JvmField val constant: Any?, @JvmField val variable: String? = null) {
    open fun evaluate(resolver: ExpressionResolver): Any? =
        if (variable != null && resolver.has(variable)) resolver.resolve(variable) else constant
}
