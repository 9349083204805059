package model

import expressions.Expression

/** The style of tab titles; the line height, when absent, is estimated from the font size. */
class TitleStyle(
    @JvmField val fontSize: Expression,
    @JvmField val fontSizeUnit: Expression,
    @JvmField val letterSpacing: Expression,
    @JvmField val lineHeight: Expression?,
    @JvmField val paddings: EdgeInsets,
)
