/*
 * Radius of one resolved circle indicator item, in pixels.
 */
package indicatorparams

class CircleSize(@JvmField val radius: Float)
