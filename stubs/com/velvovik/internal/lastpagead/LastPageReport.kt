// Stand-in for the mediation SDK's last-page ad (the app's own fallback ad): displays nothing.
package com.velvovik.internal.lastpagead

import ads.AdType
import com.velvovik.mediation.MediationAdListener

class LastPageReport(@JvmField val content: Any, @JvmField val waterfall: Any, @JvmField val stats: Any?) :
    MediationAdListener("LastPage", AdType.Interstitial)
