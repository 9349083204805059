// Stand-in for the mediation SDK's exchange exposure: the exposed share and rectangles.
package com.velvovik.adapters.exchange.rendering.utils.exposure

import android.graphics.Rect

class ExposureInfo {
    @JvmField var exposedPercentage = 0f
    @JvmField var visibleRectangle: Rect? = null
    @JvmField var occlusionRectangles: List<Rect>? = null

    override fun toString() = "{exposedPercentage: ${exposedPercentage * 100}, visibleRectangle: $visibleRectangle, occlusionRectangles: $occlusionRectangles}"
}
