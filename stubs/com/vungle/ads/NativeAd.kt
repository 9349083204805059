// Stand-in for the Vungle SDK's native ad: its texts, rating and icon URL.
package com.vungle.ads

class NativeAd(
    @JvmField val adTitle: String = "",
    @JvmField val adBodyText: String = "",
    @JvmField val adCallToActionText: String = "",
    @JvmField val adStarRating: Double? = null,
    @JvmField val adSponsoredText: String = "",
    @JvmField val appIcon: String = ""
)
