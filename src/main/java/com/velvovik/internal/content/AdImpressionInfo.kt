/*
 * Wraps a mediated ad's impression data as an AdInfo. The CPM is stored per impression, optionally
 * scaled by the analytics revenue factor and rounded, and it is reported back per thousand.
 */
package com.velvovik.internal.content

import ads.AdType
import ads.AdInfo

import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationAdListener

import strings.StringHelpers

class AdImpressionInfo(
    private val adTypeValue: AdType,
    network: String,
    override val identifier: String,
    override val creativeIdentifier: String?,
    override val priceAccuracy: Int,
    cpmValue: Double
) : AdInfo {

    override val adType: AdType
        get() = adTypeValue

    /**
     * A priceAccuracy of 2 forces 0. Otherwise the value is scaled only when bit 0x200 of
     * analytics.flags is set, then rounded to six decimals. For example, 0.0012345678 becomes
     * rint(1234.5678) = 1235, which gives 0.001235, so cpm reports 1.235.
     */
    val rawCpm = if (priceAccuracy == 2) 0.0 else {
        val analytics = AppServices.analytics
        val adjustedCpm = cpmValue * (if ((analytics.flags and 0x200) == 512) analytics.revenueFactor else 1f)
        Math.rint(adjustedCpm * 1_000_000) / 1_000_000
    }

    override val cpm: Double
        get() = rawCpm * 1000.0

    /**
     * Divides the listener's cpm by 1000 so that the cpm getter returns it to the same scale,
     * apart from rounding.
     */
    constructor(ad: MediationAdListener) : this(ad, ad.cpm / 1000.0, ad.priceAccuracy)

    constructor(ad: MediationAdListener, cpmValue: Double, priceAccuracy: Int) : this(
        ad.adType,
        ad.network,
        ad.identifier,
        ad.creativeIdentifier,
        priceAccuracy,
        cpmValue
    )

    /**
     * When the network is the first literal and the identifier contains '/', the impression is
     * reported under the second literal instead.
     */
    override val network: String = if (network == "AdMob" && StringHelpers.containsChar(identifier, '/'))
        "DSPExchange" else network
}
