// Stand-in for the CAS SDK's banner view: a plain view showing the word "Ad". d() "loads" and
// returns 1002 while no manager is set, else -1 (no error).
package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import ads.AdConfig

class CASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var manager: AdConfig? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
    }

    fun setManager(manager: AdConfig?) { this.manager = manager }
    fun setSize(size: Any?) {}
    fun setAdListener(listener: Any?) {}
    fun d(): Int = if (manager == null) 1002 else -1
    fun b(error: Any?) {}
}
