// Stand-in for the mediation SDK's Pangle native ad holder.
package com.velvovik.adapters.pangle

import android.view.View

class PangleNativeAdHolder(@JvmField var ad: Any?) {
    @JvmField var view: View? = null

    fun getSize(): Any? = null
}
