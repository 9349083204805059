/*
 * Default placement of indicator items, spaced by the distance between centers.
 */
package model

class DefaultItemsPlacement(@JvmField val spaceBetweenCenters: FixedSize)
