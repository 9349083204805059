package model

import expressions.Expression

/** The tag that a tagged view carries. */
class TagSpec(@JvmField val tag: Expression?)
