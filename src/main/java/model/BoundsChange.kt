package model

import expressions.TitleFormatter

class BoundsChange(@JvmField val value: Value) : ChangeTransition() {
    class Value(
        @JvmField val duration: TitleFormatter,
        @JvmField val startDelay: TitleFormatter,
        @JvmField val interpolator: TitleFormatter,
    )
}
