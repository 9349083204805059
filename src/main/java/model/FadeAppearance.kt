package model

import expressions.TitleFormatter

class FadeAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val alpha: TitleFormatter,
        @JvmField val duration: TitleFormatter,
        @JvmField val startDelay: TitleFormatter,
        @JvmField val interpolator: TitleFormatter,
    )
}
