// Stand-in for the mediation SDK's exchange MRAID controller.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid

class d_2 {
    fun playVideo(url: String) {}
}
