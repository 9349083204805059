package overflow

import android.util.DisplayMetrics
import effect.OverflowEffectBase

/**
 * A scroll over content of width x height from the offset (x, y) on the display: mode 0 clamps
 * at the edges, mode 1 wraps round (a ring).
 */
class OverflowEffect(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val display: DisplayMetrics,
    @JvmField val mode: Int
) : OverflowEffectBase()
