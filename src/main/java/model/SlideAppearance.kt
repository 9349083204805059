package model

import expressions.TitleFormatter

class SlideAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val distance: FixedSize?,
        @JvmField val edge: TitleFormatter,
        @JvmField val duration: TitleFormatter,
        @JvmField val startDelay: TitleFormatter,
        @JvmField val interpolator: TitleFormatter,
    )
}
