package model

import expressions.TitleFormatter

/** The pager indicator of the div model: item colors, sizes, shapes, animation and placement. */
class PagerIndicator(
    @JvmField val activeItemColor: TitleFormatter,
    @JvmField val inactiveItemColor: TitleFormatter,
    @JvmField val activeItemSize: TitleFormatter,
    @JvmField val minimumItemSize: TitleFormatter,
    @JvmField val animation: TitleFormatter,
    @JvmField val shape: IndicatorShape,
    @JvmField val spaceBetweenCenters: FixedSize,
    @JvmField val activeShape: RoundedRectShape? = null,
    @JvmField val inactiveShape: RoundedRectShape? = null,
    @JvmField val inactiveMinimumShape: RoundedRectShape? = null,
    @JvmField val itemsPlacement: PlacementOption? = null,
)
