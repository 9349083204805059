/*
 * Circle shape of a pager indicator item, given by its radius.
 */
package model

class CircleIndicatorShape(@JvmField val value: Value) : IndicatorShape() {
    class Value(@JvmField val radius: FixedSize)
}
