// Stand-in for the mediation SDK's mediation manager. Built from f_2, it registers under its ID,
// then (posted to the main thread) counts as initialised and reports to its listeners. Its one
// format controller, the interstitial, keeps a stand-in ad loaded; shows of every kind go through
// the app's InterstitialShow. Nothing is fetched.
package com.velvovik.internal.impl

import ads.AdConfig
import ads.AdPlacement
import ads.AdRequest
import ads.AdType
import android.app.Activity
import ads.AdAvailability
import callbacks.ResultListener
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.internal.mediation.MediationConfig
import com.velvovik.internal.services.l_2
import com.velvovik.sdk.base.TaskScheduler
import listeners.AdsInitListener
import results.InitResult
import java.lang.ref.WeakReference

class h_2(builder: f_2) : AdConfig, MediationManager {
    class Listeners : ArrayList<AdsInitListener>() {
        fun o(listener: AdsInitListener) { add(listener) }
    }

    private val managerId = builder.c
    private val enabledFormats = builder.d
    @JvmField var h = false
    @JvmField val j = Listeners()
    @JvmField val interstitial = MediationConfig(AdType.Interstitial, this)
    @JvmField val options: Any? = null
    @JvmField val lastPageAd: Any? = null

    init {
        l_2.v[managerId] = WeakReference(this)
        builder.b?.let { j.o(it) }
        TaskScheduler.main.post(0, Runnable {
            h = true
            interstitial.update()
            val result = k()
            for (listener in j) listener.onInitialized(result)
            j.clear()
        })
    }

    fun k(): InitResult = InitResult(0, null, this)

    fun isShowing(): Boolean = InterstitialShow.currentShow != null

    override fun getManagerId(): String = managerId
    override fun isReady(): Boolean = interstitial.isReady()
    override fun isPurchased(placement: AdPlacement): Boolean = (enabledFormats and placement.flag()) != 0
    override fun isEnabled(type: AdType): Boolean = isPurchased(type)
    override fun isFree(): Boolean = isShowing()
    override fun isSubscription(): Boolean = isReady()
    override fun show(activity: Activity, callback: ResultListener) =
        InterstitialShow(interstitial, AdRequest(callback)).show(activity)
    override fun onActivity(activity: Activity, listener: ResultListener) = show(activity, listener)
    override fun showInterstitial(delay: Int, activity: Activity, callback: ResultListener?) =
        InterstitialShow(interstitial, AdRequest(callback)).also { it.redirectCount = delay }.show(activity)
    override fun attach(availability: AdAvailability, listener: ResultListener) {}
}
