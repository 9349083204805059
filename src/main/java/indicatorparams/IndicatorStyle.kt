package indicatorparams

import shapes.AppPrefs

/** animationType: 1 scale, 2 worm, 3 slider. */
class IndicatorStyle(
    @JvmField val animationType: Int,
    @JvmField val activeShape: AppPrefs,
    @JvmField val inactiveShape: AppPrefs,
    @JvmField val minimumShape: AppPrefs,
    @JvmField val itemsPlacement: PlacementParams,
)
