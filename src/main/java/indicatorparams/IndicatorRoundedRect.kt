/*
 * A rounded-rectangle indicator item, with fill color and a stroke.
 */
package indicatorparams


class IndicatorRoundedRect(
    override val color: Int,
    @JvmField val size: RoundedRectSize,
    @JvmField val strokeWidth: Float,
    @JvmField val strokeColor: Int,
) : IndicatorItemShape()
