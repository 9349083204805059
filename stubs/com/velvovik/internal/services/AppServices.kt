// Stand-in for the mediation SDK's services: settings, analytics, lifecycle and network state,
// the manager cache and the event queue. The app is never paused, the network counts as up.
package com.velvovik.internal.services

import android.app.Application
import android.content.Context
import ad.helpers.PendingEvents
import callbacks.ResultListener
import java.lang.ref.WeakReference

object AppServices {
    class AdsDelay { @JvmField var endTime = 0L }
    class AnalyticsSettings {
        @JvmField var flags = 0
        @JvmField var revenueFactor = 1f
        fun logEvent(bundle: android.os.Bundle, name: String) {}
    }
    class ManagerHolder { @JvmField var reference: WeakReference<*>? = null }
    class ReturnToApp {
        @JvmField var skipNext = false
        @JvmField val managerHolder = ManagerHolder()
        @JvmField var minReturnTime = 0L
        @JvmField var callback: ResultListener? = null
    }

    @JvmField var verboseLogging = false
    @JvmField var debugMode = false
    @JvmField var initFlags = 0
    @JvmField var context: Context? = null
    @JvmField val adsDelay: AdsDelay? = AdsDelay()
    @JvmField val analytics = AnalyticsSettings()
    @JvmField val lifecycle = ActivityLifecycleTracker()
    @JvmField val network = NetworkState()
    @JvmField val managers = HashMap<String, WeakReference<*>>()
    @JvmField var returnToAppHandler: ReturnToApp? = null
    @JvmField val pendingEvents = PendingEvents()

    val instance: AppServices get() = this
    val activityTracker: ActivityLifecycleTracker get() = lifecycle

    fun initialize(context: Context) {
        this.context = context
        initFlags = initFlags or 1
    }

    fun createContext(application: Application): Context = application.applicationContext
    fun isAppPaused() = false
    fun isDebugMode() = debugMode
    fun isActive() = true
    fun isSuspended() = false
    fun getDelayMillis() = 0
    fun trialAdFreeInterval() = 0L
}

typealias Services = AppServices
