// Stand-in for the mediation SDK's Vungle native ad holder.
package com.velvovik.adapters.vungle

import android.view.View
import com.vungle.ads.NativeAd

class VungleNativeAdHolder(@JvmField var nativeAd: NativeAd?) {
    @JvmField var view: View? = null
    @JvmField var data: VungleNativeAdData? = null

    fun getSize(): Any? = null
}
