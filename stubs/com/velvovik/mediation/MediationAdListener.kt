// Stand-in for the mediation SDK's ad agent, here the stand-in network's ad: it displays nothing.
// Shown, it reports shown and then (posted) closed to its show; with no usable activity it
// reports a failed show. Load errors are only kept.
package com.velvovik.mediation

import ads.AdInfo
import ads.AdType
import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.BaseShow
import com.velvovik.internal.services.l_2
import com.velvovik.sdk.base.TaskScheduler

open class MediationAdListener(override val network: String, override val adType: AdType) : MediationAd(), AdInfo {
    override val identifier: String = ""
    override val creativeIdentifier: String? = null
    override val priceAccuracy: Int = 2
    override val cpm: Double = 0.0
    private var contentListener: BaseShow? = null
    @JvmField var statusCode = 0
    @JvmField var error: String? = null

    fun log(message: String, force: Boolean = false) {
        if (force || l_2.m) Log.d("CAS.AI", "[$network] $message")
    }

    fun warning(message: String) {
        Log.w("CAS.AI", "[$network] $message")
    }

    fun setErrorDelay(message: String, seconds: Int, code: Int) {
        error = message
    }

    fun setStatusCode(code: Int) {
        statusCode = code
    }

    fun setContentListener(listener: BaseShow?) {
        contentListener = listener
    }

    open fun show(activity: Activity?) {
        val listener = contentListener ?: return
        if (activity == null || activity.isFinishing) {
            listener.onShowFailed(this, IllegalStateException("No activity to show"))
            return
        }
        listener.onShown(this)
        TaskScheduler.main.post(0, Runnable { listener.onClosed(this) })
    }

    fun onAdFailedToLoad(message: String?, code: Int) = setErrorDelay(message ?: "", 0, code)
    fun onAdFailedToLoad(message: String, code: Int, delay: Int) = setErrorDelay(message, delay, code)
    fun onAdFailedToLoad(code: Int) = setErrorDelay("", 0, code)
}

/** The agent under the name the network adapters use. */
typealias f_2 = MediationAdListener
