package model

import expressions.TitleFormatter

/** The style of tab titles; the line height, when absent, is estimated from the font size. */
class TitleStyle(
    @JvmField val fontSize: TitleFormatter,
    @JvmField val fontSizeUnit: TitleFormatter,
    @JvmField val letterSpacing: TitleFormatter,
    @JvmField val lineHeight: TitleFormatter?,
    @JvmField val paddings: EdgeInsets,
)
