/*
 * Paddings on four edges; left and right default to zero.
 */
package model

import expressions.Expression

class EdgeInsets(
    @JvmField val top: Expression,
    @JvmField val bottom: Expression,
    @JvmField val left: Expression = Expression(0L),
    @JvmField val right: Expression = Expression(0L),
)
