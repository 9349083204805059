package model

import expressions.Expression

/** The border drawn around a view: stroke width and color, and the corner radius. */
class BorderSpec(@JvmField val width: FixedSize?, @JvmField val color: Expression?, @JvmField val cornerRadius: FixedSize? = null)
