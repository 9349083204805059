package model

import expressions.TitleFormatter

class RoundedRectShape(
    @JvmField val itemWidth: FixedSize,
    @JvmField val itemHeight: FixedSize,
    @JvmField val cornerRadius: FixedSize,
    @JvmField val backgroundColor: TitleFormatter? = null,
    @JvmField val stroke: Stroke? = null,
) {
    class Stroke(
        @JvmField val color: TitleFormatter?,
        @JvmField val width: TitleFormatter?,
        @JvmField val unit: TitleFormatter? = null,
    )
}
