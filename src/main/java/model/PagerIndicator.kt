package model

import expressions.Expression

/** The pager indicator of the div model: item colors, sizes, shapes, animation and placement. */
class PagerIndicator(
    @JvmField val activeItemColor: Expression,
    @JvmField val inactiveItemColor: Expression,
    @JvmField val activeItemSize: Expression,
    @JvmField val minimumItemSize: Expression,
    @JvmField val animation: Expression,
    @JvmField val shape: IndicatorShape,
    @JvmField val spaceBetweenCenters: FixedSize,
    @JvmField val activeShape: RoundedRectShape? = null,
    @JvmField val inactiveShape: RoundedRectShape? = null,
    @JvmField val inactiveMinimumShape: RoundedRectShape? = null,
    @JvmField val itemsPlacement: PlacementOption? = null,
)
