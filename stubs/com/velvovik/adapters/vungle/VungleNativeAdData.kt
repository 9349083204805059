// Stand-in for the mediation SDK's Vungle native ad content; it renders no view.
package com.velvovik.adapters.vungle

import android.net.Uri
import android.view.View
import com.vungle.ads.NativeAd

class VungleNativeAdData {
    @JvmField var ad: NativeAd? = null
    @JvmField var headline: String? = null
    @JvmField var body: String? = null
    @JvmField var cta: String? = null
    @JvmField var starRating: Double? = null
    @JvmField var attributionLabel: String? = null
    @JvmField var iconUri: Uri? = null
    @JvmField var viewStyle = 0

    fun createView(holder: Any, size: Any?): View? = null
}
