// Stand-in for the mediation SDK's AdMob app-open show callback: passes the ad's events to the
// app-open ad's show callback.
package com.velvovik.adapters.admob

import com.google.android.gms.ads.FullScreenContentCallback
import com.velvovik.internal.impl.a_2

class b_2(private val appOpen: a_2, private val adapter: c_2) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() { appOpen.g?.onShown() }
    override fun onAdDismissedFullScreenContent() { appOpen.g?.onClosed() }
}
