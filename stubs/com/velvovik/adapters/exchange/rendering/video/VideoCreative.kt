// Stand-in for the mediation SDK's exchange video creative.
package com.velvovik.adapters.exchange.rendering.video

import com.velvovik.adapters.exchange.rendering.models.ExposureTracker

class VideoCreative {
    class Tracker { fun track(event: VideoEvent) {} }

    @JvmField val tracker = Tracker()
    @JvmField var visibilityTracker: ExposureTracker? = null
}
