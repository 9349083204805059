package indicatorparams

/** How indicator items are spaced: a fixed spacing, or stretched with a visible-item limit. */
sealed class PlacementParams {
    abstract val spacing: Float
}
