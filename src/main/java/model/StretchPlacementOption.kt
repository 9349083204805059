/*
 * Stretched placement: spacing between items and a cap on visible items.
 */
package model

import expressions.Expression

class StretchPlacementOption(@JvmField val value: Value) : PlacementOption() {
    class Value(@JvmField val itemSpacing: FixedSize, @JvmField val maxVisibleItems: Expression)
}
