// Stand-in for the mediation SDK's AdMob app-open adapter: m is the loaded ad. Loading fetches
// nothing: it makes a stand-in ad at once and reports it loaded.
package com.velvovik.adapters.admob

import android.content.Context
import callbacks.AppOpenCallback
import com.google.android.gms.ads.appopen.AppOpenAd

class c_2 {
    @JvmField var m: AppOpenAd? = null

    fun e(context: Context, callback: AppOpenCallback) {
        m = AppOpenAd()
        callback.onAdLoaded()
    }
}
