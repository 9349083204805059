// Stand-in for the mediation SDK's exchange web view container.
package com.velvovik.adapters.exchange.rendering.views.webview

import android.content.Context
import android.widget.FrameLayout

class WebViewContainer(context: Context) : FrameLayout(context) {
    lateinit var webView: AdWebView
    @JvmField val logTag = "WebViewContainer"

    fun initMraidExpanded() {}
}
