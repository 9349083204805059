package model

import expressions.Expression

/** A styled item: its style is the background color, or none. */
class StyledSpec(@JvmField val style: Expression?)
