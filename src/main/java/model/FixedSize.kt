package model

import ad.helpers.ScrollUnit
import expressions.TitleFormatter

/** A size: its value and the ScrollUnit it is given in (dp when the unit is absent). */
class FixedSize(@JvmField val value: TitleFormatter, @JvmField val unit: TitleFormatter = TitleFormatter(ScrollUnit.DP))
