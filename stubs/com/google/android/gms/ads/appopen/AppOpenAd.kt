// Stand-in for the AdMob SDK's app-open ad: it displays nothing; shown, it reports shown and
// then (posted) dismissed.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener

class AppOpenAd {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
    fun setImmersiveMode(immersive: Boolean) {}

    fun show(activity: Activity) {
        val callback = callback ?: return
        callback.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).post { callback.onAdDismissedFullScreenContent() }
    }
}
