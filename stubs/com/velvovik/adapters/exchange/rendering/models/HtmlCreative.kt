// Stand-in for the mediation SDK's exchange HTML creative.
package com.velvovik.adapters.exchange.rendering.models

class HtmlCreative(@JvmField val creativeView: Any) {
    class Tracker { fun trackEvent(event: TrackingEvent) {} }
    interface InteractionListener { fun onAdClicked() }
    class Model(@JvmField val interactionListener: InteractionListener)

    @JvmField val tracker = Tracker()
    lateinit var model: Model
}
