/*
 * Appearance transition fading an item by alpha, with duration, start delay and interpolator as
 * expressions.
 */
package model

import expressions.Expression

class FadeAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val alpha: Expression,
        @JvmField val duration: Expression,
        @JvmField val startDelay: Expression,
        @JvmField val interpolator: Expression,
    )
}
