/*
 * Placement option wrapping a DefaultItemsPlacement and its center spacing.
 */
package model

class DefaultPlacementOption(@JvmField val value: DefaultItemsPlacement) : PlacementOption()
