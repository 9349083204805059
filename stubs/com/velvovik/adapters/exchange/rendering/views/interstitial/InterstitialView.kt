// Stand-in for the mediation SDK's exchange interstitial view.
package com.velvovik.adapters.exchange.rendering.views.interstitial

import android.view.View

class InterstitialView(@JvmField val skipView: View) {
    @JvmField var showSkipView = false
    @JvmField var closeView: View? = null
    @JvmField var closeViewVisibility = View.GONE
}
