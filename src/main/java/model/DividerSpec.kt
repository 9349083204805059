package model

/** The divider between the items of a linear container; no separator means no divider. */
class DividerSpec(@JvmField val separator: RoundedRectShape?)
