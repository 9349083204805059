// Stand-in for the AppLovin SDK's native ad view: b() is its click handler.
package com.applovin.mediation.nativeAds

import android.view.View

class MaxNativeAdView {
    companion object {
        fun b(ad: MaxNativeAd, view: View) {}
    }
}
