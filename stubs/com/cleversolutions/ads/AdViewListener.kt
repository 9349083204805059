// Stand-in for the CAS SDK's AdViewListener: what a banner view reports.
package com.cleversolutions.ads

import com.cleversolutions.ads.android.CASBannerView

interface AdViewListener {
    fun onAdViewFailed(view: CASBannerView, error: AdError) {}
}
