// Stand-in for the mediation SDK's exchange exposure tracker: the tracked view, its observers,
// its listener and its 200 ms check.
package com.velvovik.adapters.exchange.rendering.models

import android.os.Handler
import android.os.Looper

class ExposureTracker(@JvmField val viewReference: Any, @JvmField val listener: Any?) {
    @JvmField val observers: Any = ArrayList<Any>()
    @JvmField var continuous = false
    @JvmField var isScheduled = false
    @JvmField val handler: Any = Handler(Looper.getMainLooper())
    @JvmField var checkRunnable: Any? = null

    fun stop() {
        (handler as Handler).removeCallbacksAndMessages(null)
    }
}
