package model

import expressions.Expression

/** Text of a field: size, its SizeUnit, and letter spacing. */
class TextSpec(@JvmField val textSize: Expression, @JvmField val textSizeUnit: Expression, @JvmField val textSpacing: Expression)
