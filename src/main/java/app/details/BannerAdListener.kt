package app.details

import android.util.Log
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.android.CASBannerView

/** The details screen's banner: a failed load is logged, and the banner keeps its place. */
class BannerAdListener(private val banner: CASBannerView) : AdViewListener {
    override fun onAdViewFailed(view: CASBannerView, error: AdError) {
        Log.w("CAS.AI", "Banner ${banner.id} failed: ${error.message}")
    }
}
