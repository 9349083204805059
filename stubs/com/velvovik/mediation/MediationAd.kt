// Stand-in for the mediation SDK's mediated ad: its format controller and network.
package com.velvovik.mediation

import com.velvovik.internal.mediation.MediationConfig
import com.velvovik.internal.mediation.MediationNetworkInfo

open class MediationAd {
    @JvmField var manager: MediationConfig? = null
    @JvmField var networkInfo: Any = MediationNetworkInfo("StandIn")

    open fun disposeAd() {}
}
