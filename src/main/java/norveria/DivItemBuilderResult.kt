/*
 * Bundles a Div and an ExpressionResolver into one immutable data value.
 */
package norveria

import ad.helpers.Div
import expressions.ExpressionResolver

data class DivItemBuilderResult(
    val div: Div,
    val expressionResolver: ExpressionResolver,
)
