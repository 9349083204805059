// Stand-in for the mediation SDK's integration report, shown in place of an ad in debug mode:
// like the stand-in ad, it displays nothing.
package com.velvovik.internal.integration

import ads.AdType
import com.velvovik.mediation.MediationAdListener

class IntegrationReportAgent(@JvmField val report: Any, @JvmField val waterfall: Any, @JvmField val stats: Any?) :
    MediationAdListener("Integration", AdType.Interstitial)
