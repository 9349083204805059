package model

/** Declaration order is read by ordinal: left, top, right, bottom. */
enum class SlideEdge { LEFT, TOP, RIGHT, BOTTOM }
