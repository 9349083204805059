// Stand-in for the mediation SDK's Bigo native ad holder: the network's ad, its view and data.
package com.velvovik.adapters.bigo

import android.view.View

class NativeAdHolder(@JvmField var ad: Any?) {
    @JvmField var view: View? = null
    @JvmField var data: NativeAdData? = null

    fun getSize(): Any? = null
}
