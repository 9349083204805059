// Stand-in for the mediation SDK's manager builder: the services, the init listener, the CAS ID
// and the mask of enabled ad formats (ads.AdType.flag()).
package com.velvovik.internal.impl

import com.velvovik.internal.services.l_2
import listeners.AdsInitListener

class f_2 {
    @JvmField var a: l_2? = null
    @JvmField var b: AdsInitListener? = null
    @JvmField var c: String = ""
    @JvmField var d: Int = 0
}
