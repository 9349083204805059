// Stand-in for the mediation SDK's MediationManager interface, as its "return to app" ad uses it.
package com.velvovik.internal.impl

import ads.AdType
import android.app.Activity
import callbacks.ResultListener

interface MediationManager {
    fun isEnabled(type: AdType): Boolean
    fun showInterstitial(delay: Int, activity: Activity, callback: ResultListener?)
}
