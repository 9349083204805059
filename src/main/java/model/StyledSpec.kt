package model

import expressions.TitleFormatter

/** A styled item: its style is the background color, or none. */
class StyledSpec(@JvmField val style: TitleFormatter?)
