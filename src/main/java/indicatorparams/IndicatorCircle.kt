/*
 * A round indicator item: its ARGB color and its CircleSize.
 */
package indicatorparams


class IndicatorCircle(override val color: Int, @JvmField val size: CircleSize) : IndicatorItemShape()
