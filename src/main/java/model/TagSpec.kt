package model

import expressions.TitleFormatter

/** The tag that a tagged view carries. */
class TagSpec(@JvmField val tag: TitleFormatter?)
