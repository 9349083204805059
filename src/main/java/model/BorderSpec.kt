package model

import expressions.TitleFormatter

/** The border drawn around a view: stroke width and color, and the corner radius. */
class BorderSpec(@JvmField val width: FixedSize?, @JvmField val color: TitleFormatter?, @JvmField val cornerRadius: FixedSize? = null)
