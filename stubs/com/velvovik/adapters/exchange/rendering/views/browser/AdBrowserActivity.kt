// Stand-in for the mediation SDK's in-app browser.
package com.velvovik.adapters.exchange.rendering.views.browser

import android.app.Activity
import android.webkit.WebView

class AdBrowserActivity : Activity() {
    @JvmField var webView: WebView? = null
}
