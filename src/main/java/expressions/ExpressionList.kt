/*
 * Method evaluateAll evaluates every expression against one resolver, keeping list order.
 */
package expressions

class ExpressionList(@JvmField val expressions: List<Expression>) {
    fun evaluateAll(resolver: ExpressionResolver): List<Any?> = expressions.map { it.evaluate(resolver) }
}
