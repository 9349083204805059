// Stand-in for the mediation SDK's exchange video events.
package com.velvovik.adapters.exchange.rendering.video

enum class VideoEvent { AD_IMPRESSION }
