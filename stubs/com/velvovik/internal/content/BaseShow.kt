// Stand-in for the mediation SDK's base of one show: its format controller, its request and
// flags (1 shown, 4 completed); the ad reports shown here, closed and
// failed to the subclass.
package com.velvovik.internal.content

import ads.AdRequest
import android.util.Log
import callbacks.CallbackDispatcher
import com.velvovik.internal.mediation.MediationConfig
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationAdListener

abstract class BaseShow(@JvmField val controller: MediationConfig, @JvmField val request: AdRequest) {
    @JvmField var flags = 0

    open fun onShown(agent: MediationAdListener) {
        flags = flags or 1
        CallbackDispatcher(request).dispatch(0, Unit)
    }

    abstract fun onClosed(agent: MediationAdListener)

    abstract fun onShowFailed(agent: MediationAdListener, error: Throwable)

    fun logEvent(event: String, agent: MediationAdListener?) {
        if (AppServices.verboseLogging) Log.d("CAS.AI", controller.logTag() + " " + event + " " + agent?.network)
    }
}
