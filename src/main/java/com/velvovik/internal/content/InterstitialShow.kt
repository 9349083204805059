/*
 * Presents a full-screen ad for one MediationConfig. show resolves an activity and refuses to run
 * while another show is still recent or the app is paused. It then presents a loaded agent, an
 * integration report in debug mode, an interstitial fallback for rewarded ads or a last-page ad.
 * When none of these applies, it reports a failure code. present makes this instance the single
 * shared currentShow and posts the real agent.show to the main scheduler. The listener callbacks
 * onClosed and onShowFailed, and failures inside show, end with reset, which clears the shared
 * companion state. They then call release, which updates the controller.
 */
package com.velvovik.internal.content

import app.holder.TaggedHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.widget.j1_2

import ad.helpers.RegionDetector
import ad.helpers.AdHelpers
import ad.helpers.AdLog
import ad.helpers.AdUtils

import callbacks.CallbackDispatcher

import com.velvovik.internal.impl.InvalidAdapter
import com.velvovik.internal.integration.AdapterIntegration
import com.velvovik.internal.integration.IntegrationReportAgent
import com.velvovik.internal.integration.IntegrationStatus
import com.velvovik.internal.lastpagead.LastPageReport
import com.velvovik.internal.mediation.MediationConfig
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationAdListener
import com.velvovik.mediation.MediationAdapter
import com.velvovik.sdk.base.CancellableTask
import com.velvovik.sdk.base.TaskScheduler

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

import ads.MediatedNetworks

import ads.AdRequest
import ads.AdType

import config.AdsSettings

class InterstitialShow(
    controller: MediationConfig,
    request: AdRequest
) : BaseShow(controller, request) {

    /**
     * Set by present and cleared by reset; a later show reads its network when refusing to
     * overlap.
     */
    var agent: MediationAdListener? = null

    /**
     * Stamped at the start of show; a later show treats this one as still visible for 10000 ms
     * after it.
     */
    var shownTime: Long = 0

    /**
     * Cancelled through AdHelpers.cancelPending on every reset.
     */
    val pendingHandler = PendingHandler(11, false)

    /**
     * Passed to TaskScheduler.main.post and copied into every follow-up show created from this
     * one.
     */
    var redirectCount = 0

    /**
     * Callbacks from a show that is no longer currentShow are ignored. reset runs before the
     * callbacks are dispatched, so a handler that starts a new show finds no current show to
     * collide with.
     */
    override fun onClosed(agent: MediationAdListener) {
        if (!equals(currentShow)) return
        AppServices.adsDelay?.endTime = System.currentTimeMillis() + 10000L
        if (controller.type == AdType.Interstitial) {
            lastShowTime.set(System.currentTimeMillis())
        }
        reset()
        // Event 1 is dispatched before event 2, and only when bit 4 of flags is set or the
        // controller is an interstitial.
        if ((flags and 4) == 4 || controller.type == AdType.Interstitial) {
            agent.log("Completed")
            CallbackDispatcher(request).dispatch(1, Unit)
        }
        agent.log("Closed")
        logEvent("Closed", agent)
        CallbackDispatcher(request).dispatch(2, Unit)
        release(agent)
    }

    /**
     * After cleanup it retries with a new show that keeps the same request and redirectCount. The
     * retry passes a null activity, so it relies on the remembered activity or on the lifecycle's
     * current one.
     */
    override fun onShowFailed(agent: MediationAdListener, error: Throwable) {
        flags = 3
        if (!equals(currentShow)) return
        agent.warning("Show failed: $error")
        agent.setErrorDelay(error.message.toString(), 30, -1)
        reset()

        logEvent("Fail:$error", agent)
        // Only Exception subclasses reach controller.notifyLoadError; an Error is logged and
        // released without it.
        if (error is Exception) {
            controller.notifyLoadError(agent, error)
        }
        release(agent)

        val show = InterstitialShow(controller, request)
        show.redirectCount = redirectCount
        show.show(null)
    }

    /**
     * Event 3 is always dispatched with the text for code. The debug log needs a nonzero code and
     * verbose logging, and the analytics event needs a non-null message and bit 0x10 of
     * analytics.flags.
     */
    fun failShow(code: Int, message: String?) {
        val codeMessage = AdHelpers.getErrorMessage(code)
        if (code != 0 && AppServices.verboseLogging) {
            AdLog.log(Log.DEBUG, controller.logTag(), "Show Failed: $codeMessage")
        }
        CallbackDispatcher(request).dispatch(3, codeMessage)
        if (message != null) {
            val analytics = AppServices.analytics
            val adName = controller.type.name
            if ((analytics.flags and 0x10) == 16) {
                val bundle = Bundle()
                bundle.putString("ad", adName)
                bundle.putString("action", "ShowSkipped")
                bundle.putString("msg", message)
                analytics.logEvent(bundle, "CAS_Fail")
            }
        }
    }

    fun show(activity: Activity?) {
        val config = controller
        val manager = config.manager ?: return

        val holder = config.holder
        // An explicit activity is remembered weakly in the holder for later calls. With null, the
        // remembered one is tried first and then the lifecycle's current activity. If neither
        // exists, the show fails and returns before any state changes.
        val parent = if (activity != null) {
            holder.sourceRef = WeakReference(activity)
            activity
        } else {
            holder.sourceRef?.get() as? Activity
                ?: AppServices.lifecycle.currentActivity()
                ?: run {
                    AdLog.log(Log.ERROR, config.logTag(), ": Activity to present ads are lost")
                    failShow(0, "NoContext")
                    return
                }
        }

        shownTime = System.currentTimeMillis()
        val skipped = currentShow
        if (skipped != null) {
            // For example, if the previous show started at 1000 and now is 10500, then 11000 >=
            // 10500 and this request fails with 2002. At 11001 the old show gets failShow(0, null)
            // and this one continues; present later overwrites currentShow.
            if (skipped.shownTime + 10000L >= shownTime) {
                val message = "Displayed:" + skipped.agent?.network
                failShow(2002, message)
                return
            }
            AdLog.log(
                Log.ERROR,
                config.logTag(),
                "Visible ads skipped after timeout: " + (shownTime - skipped.shownTime)
            )
            skipped.failShow(0, null)
        }

        if (AppServices.isAppPaused()) {
            failShow(2003, "AppPaused")
            return
        }

        val agent = config.obtainAd()
        if (agent != null) {
            present(agent, parent)
            return
        }

        val waterfall = config.waterfall
        // In debug mode an integration report is presented as the ad. No real ad is shown.
        if (AppServices.isDebugMode()) {
            // Integration check mode: present a report of the mediation adapters instead of an ad
            val context = parent.applicationContext
            val builder = j1_2(0)
            builder.b = context
            val managerId = AdHelpers.getManagerId(manager)
            builder.c = managerId
            val region = RegionDetector.getRegion(context, managerId)
            builder.d = region
            builder.f = manager.options
            builder.g = ArrayList<AdapterIntegration>()
            builder.h = IntegrationStatus()
            // Holds the required adapter version per network key, compared by j1_2.v with each
            // adapter's reported version.
            val supportedVersions = hashMapOf(
                "AdMob" to "23.6.0.0",
                "Vungle" to "7.4.2.0",
                "Kidoz" to "9.1.2.0",
                "Chartboost" to "9.8.2.0",
                "Unity" to "4.13.0.0",
                "AppLovin" to "13.0.1.0",
                "SuperAwesome" to "9.4.0.0",
                "Facebook" to "6.18.0.1",
                "InMobi" to "10.8.0.0",
                "myTarget" to "5.20.1.0",
                "PSVTarget" to "3.9.9",
                "IronSource" to "8.6.1.0",
                "Yandex" to "27.8.1.0",
                "DTExchange" to "8.3.5.0",
                "Mintegral" to "16.9.31.0",
                "Pangle" to "6.4.0.5",
                "HyprMX" to "6.4.2.0",
                "Smaato" to "22.7.1.0",
                "StartIO" to "5.1.0.0",
                "Bigo" to "5.1.0.0",
                "Madex" to "1.6.0.0",
                "LoopMe" to "9.0.9.0",
                "Ogury" to "5.8.0.0",
                "CASExchange" to "3.9.8",
                "PSVTarget" to "3.9.9"
            )
            val notIntegrated = ArrayList<AdapterIntegration>()
            val invalid = ArrayList<AdapterIntegration>()
            val networks = MediatedNetworks.networkNames()
            @Suppress("UNCHECKED_CAST")
            val adapters = builder.g as ArrayList<AdapterIntegration>
            // Indexes positions 0 to 24 directly, so networkNames must return at least 25 entries;
            // empty names are skipped.
            for (index in 0 until 25) {
                val network = networks[index]
                if (network.isEmpty()) continue
                val displayName = MediatedNetworks.displayName(network)
                // A missing adapter class whose name cannot be loaded either goes to the
                // not-integrated list. If the class loads, it becomes an InvalidAdapter with an
                // empty message. Any other throw becomes an InvalidAdapter carrying the exception
                // text.
                val adapter: MediationAdapter = try {
                    TaggedHolder.createAdapter(network)
                } catch (e: ClassNotFoundException) {
                    if (AdHelpers.loadClassOrNull("com.cleversolutions" + TaggedHolder.adapterClassName(network)) == null) {
                        notIntegrated.add(
                            AdapterIntegration(displayName, IntegrationStatus(text = "Not integrated", level = 7))
                        )
                        continue
                    }
                    InvalidAdapter(displayName, "")
                } catch (e: Throwable) {
                    InvalidAdapter(displayName, e.toString())
                }

                val info = AdapterIntegration(displayName)
                try {
                    val adapterVersion = adapter.adapterVersion
                    val requiredAdapter = supportedVersions[network]
                    info.adapterStatus = if (j1_2.v(adapterVersion, requiredAdapter)) {
                        IntegrationStatus(adapterVersion, level = 1)
                    } else {
                        IntegrationStatus(
                            adapterVersion,
                            "The Adapter is not supported, please try update version to $requiredAdapter",
                            8
                        )
                    }
                    info.sdkStatus = if (adapter is InvalidAdapter) {
                        IntegrationStatus("Invalid", adapter.errorMessage ?: "", 8)
                    } else {
                        val className = AdHelpers.getJavaClass(adapter.networkClass).name
                        info.details = builder.t(adapter, network)
                        val sdkVersion = adapter.versionAndVerify
                        val requiredVersion = adapter.requiredVersion
                        if (j1_2.v(sdkVersion, requiredVersion)) {
                            val integrationError = adapter.getIntegrationError(builder.b as Context)
                            if (integrationError != null) {
                                IntegrationStatus(sdkVersion, integrationError, 8)
                            } else {
                                IntegrationStatus(sdkVersion, className, 1)
                            }
                        } else {
                            IntegrationStatus(
                                sdkVersion,
                                "Minimum ad network sdk version required: \n$requiredVersion",
                                8
                            )
                        }
                    }
                } catch (e: Throwable) {
                    info.sdkStatus = IntegrationStatus(text = "Not integrated", level = 8)
                }
                // Any status at level 8 sends the adapter to the invalid list.
                if (info.sdkStatus.level != 8.toByte() && info.adapterStatus.level != 8.toByte()) {
                    adapters.add(info)
                } else {
                    invalid.add(info)
                }
            }
            // Invalid entries go first. For example, 3 valid and 2 invalid adapters give a list of
            // 5 and a summary of "3/5" at level 7. With none of either, the summary is "0/N",
            // where N counts the not-integrated networks.
            adapters.addAll(0, invalid)
            builder.h = if (invalid.isNotEmpty()) {
                IntegrationStatus(
                    "${adapters.size - invalid.size}/${adapters.size}",
                    level = 7,
                    title = "Mediation adapters "
                )
            } else if (adapters.isNotEmpty()) {
                IntegrationStatus(adapters.size.toString(), level = 1, title = "Mediation adapters ")
            } else {
                IntegrationStatus("0/" + notIntegrated.size, level = 8, title = "Mediation adapters ")
            }
            // Not-integrated entries are appended last, after the summary, so they never count in
            // the first two cases.
            adapters.addAll(notIntegrated)
            val countryCode = region?.countryCode
            builder.i_3 = if (countryCode != null) {
                IntegrationStatus(countryCode, level = 1, title = "Country ISO code")
            } else {
                IntegrationStatus()
            }
            present(IntegrationReportAgent(builder, waterfall, AdUtils.currentStats()), parent)
            return
        }

        // A rewarded request with no loaded ad is replayed on the manager's interstitial
        // controller with the same request, activity and redirectCount.
        if (config.type == AdType.Rewarded) {
            // Option to show Rewarded as Interstitial Ads.
            val allowInterstitial: Boolean? = null
            if (allowInterstitial != false) {
                if (AppServices.verboseLogging) {
                    AdLog.log(Log.DEBUG, config.logTag(), ": Ad not ready. But impression redirected to Interstitial Ad")
                }
                val fallback = InterstitialShow(manager.interstitial, request)
                fallback.redirectCount = redirectCount
                fallback.show(parent)
                return
            }
        }

        val lastPageAd = manager.lastPageAd
        if (lastPageAd != null) {
            present(LastPageReport(lastPageAd, waterfall, AdUtils.currentStats()), parent)
            return
        }

        // Clears any shared show state before a failure is reported.
        reset()

        // The codes are checked in this order: no network gives 2, no units in the waterfall or
        // bidding gives 6, and an exhausted waterfall with no bidding in progress gives NoFill.
        // Otherwise the ad is still loading.
        if (!AppServices.network.isConnected()) {
            failShow(2, "NoNet")
        } else {
            val units = waterfall.units
            val bidding = config.bidding
            if (units.isEmpty() && bidding.units.isEmpty()) {
                failShow(6, "NoConfig")
            } else if (waterfall.position >= units.size &&
                bidding.pendingRequest == null &&
                !bidding.job.isActive
            ) failShow(1001, "NoFill")
            else failShow(1001, "Loading")
        }

        // With no agent, release only resets and updates the controller.
        release(null)
    }

    /**
     * currentShow is claimed before the post, so a show call during the delay sees this one. The
     * pause check is repeated inside the runnable because the app can pause between post and run.
     */
    fun present(agent: MediationAdListener, activity: Activity?) {
        val config = controller
        if (AdsSettings.instance.loadingMode() == 5) config.state = 3

        currentShow = this
        this.agent = agent
        logEvent("TryShow", agent)
        agent.log("Try show", true)
        agent.setStatusCode(0)
        agent.setContentListener(this)
        TaskScheduler.main.post(redirectCount, Runnable {
            if (AppServices.isAppPaused()) {
                reset()
                failShow(2003, "AppPaused")
                release(agent)
            } else {
                agent.show(activity)
            }
        })
    }

    /**
     * Clears companion fields that every instance shares, including timeoutTask, not just this
     * show's own state.
     */
    fun reset() {
        currentShow = null
        agent = null
        timeoutTask?.cancel()
        timeoutTask = null
        AdHelpers.cancelPending(pendingHandler)
    }

    /**
     * The controller state is set to 0 unless it is 4, and update runs, but only when loadingMode
     * is not 5.
     */
    fun release(agent: MediationAdListener?) {
        if (agent != null) {
            AdHelpers.detachAgent(agent)
            agent.manager?.onAgentReleased(agent)
        }
        if (AdsSettings.instance.loadingMode() != 5) {
            if (controller.state != 4) {
                controller.state = 0
            }
            controller.update()
        }
    }

    /**
     * Shared by all instances and controllers, so only one show can be current at a time.
     */
    companion object {
        var currentShow: InterstitialShow? = null

        /**
         * Written only by onClosed for interstitial controllers.
         */
        val lastShowTime = AtomicLong(0)
        var timeoutTask: CancellableTask? = null
    }
}
