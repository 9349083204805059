package model

import expressions.Expression

/** A container that places its children by a horizontal and a vertical alignment. */
class AlignedContainer(@JvmField val horizontalAlignment: Expression, @JvmField val verticalAlignment: Expression)
