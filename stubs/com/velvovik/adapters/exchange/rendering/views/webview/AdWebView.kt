// Stand-in for the mediation SDK's exchange web view and its MRAID bridge.
package com.velvovik.adapters.exchange.rendering.views.webview

class AdWebView {
    class State { @JvmField var lastExposure: Any? = null }
    class JsExecutor {
        @JvmField val state = State()
        fun evaluate(script: String) {}
    }
    class MraidInterface { @JvmField val jsExecutor = JsExecutor() }
    class Bridge { @JvmField var creativeListener: Any? = null }

    @JvmField val bridge = Bridge()
    private val mraid = MraidInterface()

    fun getMRAIDInterface(): MraidInterface = mraid
}
