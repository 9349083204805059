/*
 * Width, height and corner radius of a resolved rounded-rectangle item, in pixels.
 */
package indicatorparams

class RoundedRectSize(@JvmField val width: Float, @JvmField val height: Float, @JvmField val cornerRadius: Float)
