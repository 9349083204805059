// Stand-in for the mediation SDK's exchange tracking events.
package com.velvovik.adapters.exchange.rendering.models

enum class TrackingEvent { IMPRESSION, CLICK }
