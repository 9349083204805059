package indicatorparams

import shapes.AppPrefs

class IndicatorCircle(override val color: Int, @JvmField val size: CircleSize) : AppPrefs()
