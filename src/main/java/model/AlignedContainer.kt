package model

import expressions.TitleFormatter

/** A container that places its children by a horizontal and a vertical alignment. */
class AlignedContainer(@JvmField val horizontalAlignment: TitleFormatter, @JvmField val verticalAlignment: TitleFormatter)
