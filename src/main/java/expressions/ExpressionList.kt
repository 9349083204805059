package expressions

class ExpressionList(@JvmField val expressions: List<TitleFormatter>) {
    fun evaluateAll(resolver: ExpressionResolver): List<Any?> = expressions.map { it.evaluate(resolver) }
}
