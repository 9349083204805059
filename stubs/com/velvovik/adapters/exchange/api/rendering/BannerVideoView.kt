// Stand-in for the mediation SDK's exchange banner video view.
package com.velvovik.adapters.exchange.api.rendering

class BannerVideoView {
    class Player { fun start() {} }

    @JvmField var state = 0
    @JvmField val player = Player()

    fun handleVisibility(visible: Boolean) {}
}
