package model

import expressions.TitleFormatter

class EdgeInsets(
    @JvmField val top: TitleFormatter,
    @JvmField val bottom: TitleFormatter,
    @JvmField val left: TitleFormatter = TitleFormatter(0L),
    @JvmField val right: TitleFormatter = TitleFormatter(0L),
)
