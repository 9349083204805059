/*
 * Appearance transition sliding an item in from an edge by an optional distance, with its timing
 * as expressions.
 */
package model

import expressions.Expression

class SlideAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val distance: FixedSize?,
        @JvmField val edge: Expression,
        @JvmField val duration: Expression,
        @JvmField val startDelay: Expression,
        @JvmField val interpolator: Expression,
    )
}
