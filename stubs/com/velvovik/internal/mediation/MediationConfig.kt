// Stand-in for the mediation SDK's controller of one ad format: it keeps one stand-in ad
// (MediationAdListener) loaded while its state is 0, hands it out to a show and loads the next
// once it is released. A show failure sets state 4, which stops loading.
package com.velvovik.internal.mediation

import ads.AdType
import com.velvovik.internal.impl.h_2
import com.velvovik.mediation.MediationAdListener
import java.lang.ref.WeakReference

class MediationConfig(@JvmField val type: AdType, @JvmField var manager: h_2?) {
    class Holder { @JvmField var sourceRef: WeakReference<*>? = null }
    class Waterfall { @JvmField val units = arrayListOf<Any>("StandIn"); @JvmField var position = 0 }
    class Job { @JvmField var isActive = false }
    class Bidding {
        @JvmField val units = ArrayList<Any>()
        @JvmField var pendingRequest: Any? = null
        @JvmField val job = Job()
    }

    @JvmField val holder = Holder()
    @JvmField val waterfall = Waterfall()
    @JvmField val bidding = Bidding()
    @JvmField var state = 0
    private var loaded: MediationAdListener? = null

    fun logTag(): String = "${manager?.getManagerId()} [$type]"
    fun getTag(): String = logTag()
    fun isReady(): Boolean = loaded != null

    fun obtainAd(): MediationAdListener? = loaded.also { loaded = null }

    fun update() {
        if (state == 0 && loaded == null && manager?.isPurchased(type) == true) {
            loaded = MediationAdListener("StandIn", type).also { it.manager = this }
            waterfall.position = waterfall.units.size
        }
    }

    fun notifyLoadError(agent: MediationAdListener, error: Exception) {
        state = 4
    }

    fun onAgentReleased(agent: MediationAdListener) {}
}
