package model

import expressions.TitleFormatter

class StretchPlacementOption(@JvmField val value: Value) : PlacementOption() {
    class Value(@JvmField val itemSpacing: FixedSize, @JvmField val maxVisibleItems: TitleFormatter)
}
