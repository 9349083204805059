// Stand-in for the mediation SDK's Bigo native ad content; it renders no view.
package com.velvovik.adapters.bigo

import android.graphics.drawable.Drawable
import android.view.View

class NativeAdData {
    @JvmField var ad: Any? = null
    @JvmField var headline: String? = null
    @JvmField var body: String? = null
    @JvmField var cta: String? = null
    @JvmField var attributionLabel: String? = null
    @JvmField var isVideo = false
    @JvmField var icon: Drawable? = null
    @JvmField var viewStyle = 0

    fun createView(holder: Any, size: Any?): View? = null
}
