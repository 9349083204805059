// Stand-in for the CAS SDK's AdSize: a banner's width and height in dp.
package com.cleversolutions.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** A banner as wide as the screen, 50 dp high (90 dp on screens 728 dp wide or more). */
        fun getAdaptiveBannerInScreen(context: Context): AdSize {
            val metrics = context.resources.displayMetrics
            val width = (metrics.widthPixels / metrics.density).toInt()
            return AdSize(width, if (width >= 728) 90 else 50)
        }
    }
}
