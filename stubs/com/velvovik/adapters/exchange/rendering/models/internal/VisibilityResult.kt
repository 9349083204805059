// Stand-in for the mediation SDK's exchange visibility result.
package com.velvovik.adapters.exchange.rendering.models.internal

import com.velvovik.adapters.exchange.rendering.utils.exposure.ExposureInfo

class VisibilityResult(@JvmField val exposure: ExposureInfo, @JvmField val isVisible: Boolean, @JvmField val impressionReady: Boolean)
