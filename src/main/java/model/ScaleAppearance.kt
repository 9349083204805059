/*
 * Appearance transition scaling an item about a pivot, with duration, start delay and interpolator
 * as expressions.
 */
package model

import expressions.Expression

class ScaleAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val scale: Expression,
        @JvmField val pivotX: Expression,
        @JvmField val pivotY: Expression,
        @JvmField val duration: Expression,
        @JvmField val startDelay: Expression,
        @JvmField val interpolator: Expression,
    )
}
