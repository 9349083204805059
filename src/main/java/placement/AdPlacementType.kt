package placement

/** The banner size and the ad format under the names AdHelpers uses. */
typealias AdPlacementType = adconfig.AdPlacementType
typealias AdUnitKey = ads.AdType
