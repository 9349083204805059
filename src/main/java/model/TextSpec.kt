package model

import expressions.TitleFormatter

/** Text of a field: size, its ScrollUnit, and letter spacing. */
class TextSpec(@JvmField val textSize: TitleFormatter, @JvmField val textSizeUnit: TitleFormatter, @JvmField val textSpacing: TitleFormatter)
