/*
 * Fixed spacing between indicator items, with no visible-item limit.
 */
package indicatorparams

class DefaultPlacementParams(override val spacing: Float) : PlacementParams()
