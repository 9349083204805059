package indicatorparams


/** animationType: 1 scale, 2 worm, 3 slider. */
class IndicatorStyle(
    @JvmField val animationType: Int,
    @JvmField val activeShape: IndicatorItemShape,
    @JvmField val inactiveShape: IndicatorItemShape,
    @JvmField val minimumShape: IndicatorItemShape,
    @JvmField val itemsPlacement: PlacementParams,
)
