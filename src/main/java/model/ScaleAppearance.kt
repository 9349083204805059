package model

import expressions.TitleFormatter

class ScaleAppearance(@JvmField val value: Value) : AppearanceTransition() {
    class Value(
        @JvmField val scale: TitleFormatter,
        @JvmField val pivotX: TitleFormatter,
        @JvmField val pivotY: TitleFormatter,
        @JvmField val duration: TitleFormatter,
        @JvmField val startDelay: TitleFormatter,
        @JvmField val interpolator: TitleFormatter,
    )
}
