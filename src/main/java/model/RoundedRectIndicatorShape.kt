/*
 * Rounded-rectangle shape of a pager indicator item, sized by RoundedRectShape.
 */
package model

class RoundedRectIndicatorShape(@JvmField val value: RoundedRectShape) : IndicatorShape()
