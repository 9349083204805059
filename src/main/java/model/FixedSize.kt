package model

import expressions.Expression

/** A size: its value and the SizeUnit it is given in (dp when the unit is absent). */
class FixedSize(@JvmField val value: Expression, @JvmField val unit: Expression = Expression(SizeUnit.DP))
