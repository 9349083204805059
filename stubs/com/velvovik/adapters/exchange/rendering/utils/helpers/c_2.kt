// Stand-in for the mediation SDK's exchange URL helper: k() tells a video URL.
package com.velvovik.adapters.exchange.rendering.utils.helpers

object c_2 {
    fun k(url: String): Boolean = url.endsWith(".mp4") || url.endsWith(".webm")
}
