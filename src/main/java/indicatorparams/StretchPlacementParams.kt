/*
 * Stretched placement: item spacing and how many items show at most.
 */
package indicatorparams

class StretchPlacementParams(override val spacing: Float, @JvmField val maxVisibleItems: Int) : PlacementParams()
