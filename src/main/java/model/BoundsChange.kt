/*
 * Animates an item's changed bounds; duration, start delay and interpolator are expressions.
 */
package model

import expressions.Expression

class BoundsChange(@JvmField val value: Value) : ChangeTransition() {
    class Value(
        @JvmField val duration: Expression,
        @JvmField val startDelay: Expression,
        @JvmField val interpolator: Expression,
    )
}
