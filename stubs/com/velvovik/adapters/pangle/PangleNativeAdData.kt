// Stand-in for the mediation SDK's Pangle native ad content; it renders no view.
package com.velvovik.adapters.pangle

import android.view.View
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd

class PangleNativeAdData(@JvmField val ad: PAGNativeAd, @JvmField val holder: PangleNativeAdHolder) {
    fun createView(holder: Any, size: Any?): View? = null
}
