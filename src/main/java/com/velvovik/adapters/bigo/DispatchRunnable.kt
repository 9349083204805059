/*
 * Runs one of many small tasks, chosen by the integer kind, against an untyped target that each
 * branch casts to the type it expects, so a wrong pairing of target and kind fails at run time
 * with a ClassCastException. Most branches are one-shot steps: building native ad views, reporting
 * a creative timeout, updating browser and close buttons, MRAID and click handling, a
 * return-to-app interstitial check and a public IP lookup. Kind 2 repeats: it measures how much of
 * a tracked view is exposed, updates each observer's rule timing, notifies the tracker's listener,
 * and reposts the tracker's check runnable 200 ms later until all its rules have fired, or
 * indefinitely when the tracker is continuous. Kind 8 posts a new kind 3 instance, so a click is
 * tracked on the creative view's message queue after the click callback.
 */
package com.velvovik.adapters.bigo

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import bridge.WebViewBridge
import callbacks.AppOpenCallback
import comparators.RectComparator
import config.AdsSettings
import enums.OrdinalCompare
import app.config.Analytics
import handlers.CloseButtonHandler
import ad.helpers.AdHelpers
import ad.helpers.AdUtils
import com.apps.fluity.dolli.R
import helpers.DisplayUtils
import ad.helpers.AdLog
import helpers.TaskUtils
import listeners.ExposureListener
import types.AdFormat
import visibility.VisibilityCalculator

import com.applovin.impl.Y0_2
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.velvovik.adapters.exchange.api.exceptions.ExchangeException
import com.velvovik.adapters.exchange.api.rendering.BannerVideoView
import com.velvovik.adapters.exchange.rendering.loading.CreativeLoader
import com.velvovik.adapters.exchange.rendering.models.ExposureTracker
import com.velvovik.adapters.exchange.rendering.models.HtmlCreative
import com.velvovik.adapters.exchange.rendering.models.TrackingEvent
import com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult
import com.velvovik.adapters.exchange.rendering.utils.exposure.ExposureInfo
import com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityObserver
import com.velvovik.adapters.exchange.rendering.video.VideoCreative
import com.velvovik.adapters.exchange.rendering.video.VideoEvent
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.adapters.exchange.rendering.views.browser.BrowserControls
import com.velvovik.adapters.exchange.rendering.views.interstitial.InterstitialView
import com.velvovik.adapters.exchange.rendering.views.webview.AdWebView
import com.velvovik.adapters.exchange.rendering.views.webview.WebViewContainer
import com.velvovik.adapters.pangle.PangleNativeAdData
import com.velvovik.adapters.pangle.PangleNativeAdHolder
import com.velvovik.adapters.vungle.VungleNativeAdData
import com.velvovik.adapters.vungle.VungleNativeAdHolder
import com.velvovik.internal.content.ContentLoader
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.internal.impl.MediationManager
import com.velvovik.internal.impl.SelectableView
import com.velvovik.internal.integration.IntegrationRunnable
import com.velvovik.internal.services.ActivityLifecycleTracker
import com.velvovik.internal.services.NetworkState
import com.velvovik.internal.services.Services
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ca
import com.inmobi.media.Ic
import com.inmobi.media.J2_2
import com.inmobi.media.K1
import com.unity3d.mediation.banner.LevelPlayBannerAdView

import java.lang.ref.WeakReference
import java.net.URL
import java.util.Collections
import java.util.regex.Pattern

import sg.bigo.ads.api.NativeAd

/**
 * Runs one of several small tasks on [target], selected by [kind].
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    constructor(target: Any, comparable: Comparable<*>?, kind: Int) : this(target, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind that is not listed, including negative values and values above 28, reaches the
        // else branch and casts target as K1.
        when (kind) {
            0 -> {
                // Holder for a Bigo native ad. Nothing happens unless holder.ad is a NativeAd.
                val holder = target as NativeAdHolder
                val ad = holder.ad
                if (ad is NativeAd) {
                    val data = NativeAdData()
                    data.ad = ad
                    data.headline = ad.title
                    data.body = ad.description
                    data.cta = ad.callToAction
                    // The attribution label takes the warning text first, then the advertiser,
                    // then null. An empty warning with advertiser "X" gives "X", and both empty
                    // gives null.
                    data.attributionLabel = ad.warning.ifEmpty {
                        ad.advertiser.ifEmpty { null }
                    }
                    data.isVideo = ad.creativeType == NativeAd.CreativeType.VIDEO
                    // When the ad has an icon, a transparent placeholder drawable is set, so the
                    // data reports an icon even though no image is loaded here.
                    if (ad.hasIcon()) {
                        data.icon = ColorDrawable(Color.TRANSPARENT)
                    }
                    data.viewStyle = 0
                    // holder.data is assigned only when createView returns a view, so a failed
                    // render leaves the holder's previous data in place.
                    holder.view = data.createView(holder, holder.getSize())
                    if (holder.view != null) {
                        holder.data = data
                    }
                }
            }
            1 -> {
                // Fired as a timeout for the creative loader. If the loader has already reached
                // state 3, the timeout is ignored. Any other state is moved to 4 and an
                // ExchangeException is reported through the loader's listener.
                val loader = target as CreativeLoader
                if (loader.state != 3) {
                    loader.state = 4
                    val error = ExchangeException(
                        "SDK internal error", "Creative factory Timeout"
                    )
                    loader.listener.onError(error)
                }
            }
            2 -> {
                val tracker = target as ExposureTracker
                // The tracker holds its view weakly. Once the view has been collected, the else
                // branch at the end stops the tracker instead of measuring.
                val view = (tracker.viewReference as WeakReference<*>).get() as View?
                if (view != null) {
                    val observers = tracker.observers as ArrayList<VisibilityObserver>
                    // If every rule has already fired and the tracker is not continuous, there is
                    // nothing left to measure, and the tick returns without rescheduling.
                    var allFired = true
                    for (observer in observers) {
                        if (!observer.rule.isFired) {
                            allFired = false
                            break
                        }
                    }
                    val continuous = tracker.continuous
                    if (allFired && !continuous) {
                        return
                    }
                    for (observer in observers) {
                        // The scheduled flag is cleared while processing, so the check after the
                        // loop can post the next tick.
                        tracker.isScheduled = false
                        val calculator = observer.calculator
                        calculator.viewReference = WeakReference(view)
                        // Exposure starts at 0% with an empty visible rectangle. It is replaced
                        // only when the view is shown, has window focus, is not fully transparent,
                        // visitParent returns true and the obstruction pass finishes with some
                        // area left.
                        var exposure = ExposureInfo()
                        exposure.exposedPercentage = 0.0f
                        exposure.visibleRectangle = Rect()
                        exposure.occlusionRectangles = null
                        // The view's own drawing rect is the starting visible box. obstructions is
                        // cleared so that visitParent can refill it for this tick.
                        view.getDrawingRect(calculator.visibleRect as Rect)
                        val obstructions = calculator.obstructions as ArrayList<Rect>
                        obstructions.clear()
                        var collapsed = false
                        if (view.isShown && view.hasWindowFocus() && view.alpha != 0.0f) {
                            // visitParent walks up from the view's parent. Its Boolean result,
                            // together with collapsed, decides whether the computed exposure is
                            // used.
                            val visitedParent = calculator.visitParent(view.parent as ViewGroup?, view)
                            val clipRect = Rect(calculator.visibleRect as Rect)
                            if (!clipRect.isEmpty) {
                                // Subtract every obstruction from the visible area
                                var remaining = ArrayList<Rect>()
                                var next = ArrayList<Rect>()
                                // remaining and next are two buffers that swap roles after each
                                // obstruction. subtract reads the current pieces and writes the
                                // pieces left after removing one obstruction into the other
                                // buffer.
                                remaining.add(calculator.visibleRect as Rect)
                                val iterator = obstructions.iterator()
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        // All obstructions have been applied. The bounding union
                                        // of the surviving pieces becomes the tighter visible box.
                                        var union = Rect()
                                        for (i in 0 until remaining.size) {
                                            val part = remaining[i]
                                            if (i == 0) {
                                                union = part
                                            } else {
                                                union.union(part)
                                            }
                                        }
                                        // The box and the obstructions are rewritten only when the
                                        // union differs from the original drawing rect, that is,
                                        // when obstructions trimmed an edge.
                                        if (clipRect != union) {
                                            // Shrink the visible box and clip the obstructions to it
                                            calculator.visibleRect = union
                                            val size = obstructions.size
                                            var removed = 0
                                            // Compaction in place: obstructions outside the new
                                            // box are counted in removed and dropped, and
                                            // obstructions that stick out are replaced by their
                                            // intersection. Survivors shift left by removed. With
                                            // [A outside, B inside, C partly inside], B moves to
                                            // index 0, clipped C moves to index 1, and one slot is
                                            // cut from the end.
                                            for (i in 0 until size) {
                                                val obstruction = obstructions[i]
                                                val clipped = Rect(union)
                                                if (clipped.intersect(obstruction)) {
                                                    if (!union.contains(obstruction)) {
                                                        obstructions[i - removed] = clipped
                                                    } else if (removed > 0) {
                                                        obstructions[i - removed] = obstruction
                                                    }
                                                } else {
                                                    removed++
                                                }
                                            }
                                            if (removed > 0) {
                                                val start = size - removed
                                                obstructions.subList(start, removed + start).clear()
                                            }
                                        }
                                        // collapsed becomes true only when the loop runs through
                                        // every obstruction without the visible area becoming
                                        // empty.
                                        collapsed = true
                                        break
                                    }
                                    VisibilityCalculator.subtract(iterator.next(), remaining, next, 0)
                                    remaining.clear()
                                    if (next.isEmpty()) {
                                        // The obstructions have covered the whole box. The visible
                                        // rect becomes empty and collapsed stays false, so
                                        // exposure remains 0%.
                                        calculator.visibleRect = Rect()
                                        break
                                    }
                                    val swap = remaining
                                    remaining = next
                                    next = swap
                                }
                            }
                            AdUtils.logWithLevel(Log.VERBOSE, "b", "exposure: visitParent $visitedParent collapseBox $collapsed")
                            if (visitedParent && collapsed) {
                                // Split the obstructions into non-overlapping rectangles
                                val occlusions: ArrayList<Rect>
                                if (obstructions.isEmpty()) {
                                    occlusions = ArrayList()
                                } else {
                                    // Each round sorts pending with RectComparator(3), takes the
                                    // first rect as an occlusion, and subtracts it from the rest.
                                    // Repeating until pending is empty yields non-overlapping
                                    // pieces whose areas can be summed without counting overlap
                                    // twice.
                                    var pending = ArrayList<Rect>(obstructions)
                                    var rest = ArrayList<Rect>()
                                    occlusions = ArrayList()
                                    val comparator = RectComparator(3)
                                    while (pending.size > 0) {
                                        Collections.sort(pending, comparator)
                                        val first = pending[0]
                                        occlusions.add(first)
                                        VisibilityCalculator.subtract(first, pending, rest, 1)
                                        // Copying pending and then clearing the copy gives an
                                        // empty list to act as the next output buffer.
                                        val cleared = ArrayList<Rect>(pending)
                                        cleared.clear()
                                        pending = rest
                                        rest = cleared
                                    }
                                }
                                val width = view.width
                                val viewArea = (view.height * width).toFloat()
                                val visibleWidth = (calculator.visibleRect as Rect).width()
                                val visibleArea = ((calculator.visibleRect as Rect).height() * visibleWidth).toFloat()
                                var occludedArea = 0.0f
                                for (rect in occlusions) {
                                    val rectWidth = rect.width()
                                    occludedArea += (rect.height() * rectWidth).toFloat()
                                }
                                val visibleRect = calculator.visibleRect as Rect
                                exposure = ExposureInfo()
                                // The exposed fraction is measured against the whole view, not the
                                // visible box. A 100x200 view (20000 px²) with a 100x150 visible
                                // box (15000) and one 50x40 occlusion (2000) gives (15000 - 2000)
                                // / 20000 = 0.65.
                                exposure.exposedPercentage = (visibleArea - occludedArea) / viewArea
                                exposure.visibleRectangle = visibleRect
                                exposure.occlusionRectangles = occlusions
                            }
                        }
                        AdUtils.logWithLevel(Log.VERBOSE, observer.tag, exposure.toString())
                        val rule = observer.rule
                        // Rule types 1 and 6 compare visible area in dp against the threshold.
                        // Every other type compares exposed percentage, so 0.65 gives 65, which
                        // passes a threshold of 50.
                        val isAreaMode = OrdinalCompare.equal(rule.type, 1)
                        val threshold = rule.threshold
                        val isVisible: Boolean
                        if (!isAreaMode && !OrdinalCompare.equal(rule.type, 6)) {
                            isVisible = exposure.exposedPercentage * 100.0f >= threshold
                        } else {
                            val shown = view.isShown
                            val globalRect = observer.globalRect
                            // In area mode, visibility needs the view to be shown and focused, to
                            // have a non-empty global visible rect and a grandparent, and to have
                            // positive width and height. Otherwise it is false.
                            if (shown && view.hasWindowFocus() && view.getGlobalVisibleRect(globalRect)) {
                                val parent = view.parent
                                if (parent != null && parent.parent != null && view.width > 0 && view.height > 0) {
                                    val widthDp = DisplayUtils.toDp(view.context, globalRect.width().toFloat())
                                    val heightDp = DisplayUtils.toDp(view.context, globalRect.height().toFloat())
                                    // The dp width and dp height are multiplied and truncated to
                                    // Long. For example, 150 by 125 gives 18750, which passes a
                                    // threshold of 10000.
                                    isVisible = (heightDp * widthDp).toLong() >= threshold
                                } else {
                                    isVisible = false
                                }
                            } else {
                                isVisible = false
                            }
                        }
                        var impressionReady = false
                        if (isVisible) {
                            // The visible time is stamped on the first tick of a visible run.
                            // Later ticks of that run measure against that stamp.
                            if (rule.visibleSince == Long.MIN_VALUE) {
                                rule.visibleSince = SystemClock.uptimeMillis()
                            }
                            // With ticks 200 ms apart and minDuration 1000, a run stamped at 5000
                            // ms is ready at the tick at or after 6000 ms. impressionReady is true
                            // only on the tick that first sets isFired, so each rule reports once.
                            if (rule.visibleSince != Long.MIN_VALUE &&
                                SystemClock.uptimeMillis() - rule.visibleSince >= rule.minDuration
                            ) {
                                impressionReady = !rule.isFired
                                rule.isFired = true
                            }
                        } else {
                            // A hidden tick ends the run, so the minimum duration counts only
                            // unbroken visibility.
                            rule.visibleSince = Long.MIN_VALUE
                        }
                        // Listener kinds 22 and 24 are handled explicitly, and any other kind is
                        // treated as a video creative.
                        val result = VisibilityResult(exposure, isVisible, impressionReady)
                        val impressionTrackable = result.impressionReady
                        val visible = result.isVisible
                        val listener = tracker.listener as ExposureListener?
                        if (listener != null) {
                            when (listener.kind) {
                                22 -> {
                                    val videoView = listener.target as BannerVideoView
                                    // A visible view in state 2 is moved to state 3 and its player
                                    // is started. Every other combination is passed on to
                                    // handleVisibility.
                                    if (visible && videoView.state == 2) {
                                        val state = videoView.state
                                        if (state != 2) {
                                            AdUtils.logWithLevel(Log.DEBUG, "e", "play() can't play " + Y0_2.D(state))
                                        } else {
                                            videoView.state = 3
                                            videoView.player.start()
                                        }
                                        AdUtils.logWithLevel(Log.DEBUG, "e", "handleVisibilityChange: auto show " + Y0_2.D(videoView.state))
                                    } else {
                                        videoView.handleVisibility(visible)
                                    }
                                }
                                24 -> {
                                    val creative = listener.target as HtmlCreative
                                    // The HTML impression is tracked only on the tick where the
                                    // rule first becomes ready while visible.
                                    if (impressionTrackable && visible) {
                                        AdUtils.logWithLevel(Log.DEBUG, "i", "Impression fired")
                                        creative.tracker.trackEvent(TrackingEvent.IMPRESSION)
                                    }
                                    (creative.creativeView as WebViewContainer).onWindowFocusChanged(visible)
                                    val container = creative.creativeView
                                    val webView = container.webView
                                    if (webView != null && webView.getMRAIDInterface() != null) {
                                        val jsExecutor = container.webView.getMRAIDInterface().jsExecutor
                                        val exposureJson = result.exposure.toString()
                                        // The MRAID exposure change script runs only when the
                                        // exposure string differs from the last one sent. Repeated
                                        // identical ticks do not flood the web view.
                                        if (!TextUtils.equals(exposureJson, jsExecutor.state.lastExposure as String?)) {
                                            jsExecutor.evaluate(String.format("mraid.onExposureChange('%1\$s');", exposureJson))
                                            jsExecutor.state.lastExposure = exposureJson
                                        }
                                    }
                                }
                                else -> {
                                    val videoCreative = listener.target as VideoCreative
                                    // After the video impression is tracked, the creative's
                                    // visibility tracker is stopped and cleared, so this
                                    // impression path runs at most once for that creative.
                                    if (visible && impressionTrackable) {
                                        videoCreative.tracker.track(VideoEvent.AD_IMPRESSION)
                                        videoCreative.visibilityTracker?.stop()
                                        videoCreative.visibilityTracker = null
                                    }
                                }
                            }
                        }
                    }
                    var allFiredAfter = true
                    for (observer in observers) {
                        if (!observer.rule.isFired) {
                            allFiredAfter = false
                            break
                        }
                    }
                    // A new tick is not posted when all rules fired on a non-continuous tracker,
                    // or when a tick is already scheduled.
                    if (allFiredAfter && !continuous || tracker.isScheduled) {
                        return
                    }
                    tracker.isScheduled = true
                    (tracker.handler as Handler).postDelayed(tracker.checkRunnable as DispatchRunnable, 200L)
                } else {
                    tracker.stop()
                }
            }
            // Tracks a click on the HTML creative. Kind 8 posts this kind after it reports the
            // click.
            3 -> (target as HtmlCreative).tracker.trackEvent(
                TrackingEvent.CLICK
            )
            4 -> {
                // Clears the bridge's image to a transparent color resource, if an image view
                // exists.
                val imageView = (target as WebViewBridge).imageView
                if (imageView != null) {
                    imageView.setImageResource(android.R.color.transparent)
                }
            }
            5 -> {
                val webViewController = target as BrowserControls
                val controlsEventsListener = webViewController.eventsListener
                // Without an events listener the buttons cannot be updated, so only an error is
                // logged.
                if (controlsEventsListener == null) {
                    AdUtils.logError(
                        "b",
                        "updateNavigationButtonsState: Unable to update state. browserControlsEventsListener is null"
                    )
                } else {
                    val browser = controlsEventsListener.c as AdBrowserActivity
                    val webView = browser.webView
                    // Each browser arrow shows its active drawable only when the web view exists
                    // and can move in that direction. A missing web view shows both arrows as
                    // inactive.
                    if (webView != null && webView.canGoBack()) {
                        webViewController.backButton.setBackgroundResource(R.drawable.cas_ic_back_active)
                    } else {
                        webViewController.backButton.setBackgroundResource(R.drawable.cas_ic_back_inactive)
                    }
                    val canGoForward = webView?.canGoForward() ?: false
                    if (canGoForward) {
                        webViewController.forwardButton.setBackgroundResource(R.drawable.cas_ic_forward_active)
                    } else {
                        webViewController.forwardButton.setBackgroundResource(R.drawable.cas_ic_forward_inactive)
                    }
                }
            }
            6 -> {
                val closeButtonHandler = target as CloseButtonHandler
                try {
                    val interstitialView =
                        closeButtonHandler.interstitialView as InterstitialView
                    // The skip view takes priority over the close view. If the close view has not
                    // been created yet, the wanted visibility is stored in closeViewVisibility.
                    // Any exception is logged rather than thrown.
                    if (interstitialView.showSkipView) {
                        interstitialView.skipView.visibility = View.VISIBLE
                    } else {
                        val closeView = interstitialView.closeView
                        if (closeView != null) {
                            closeView.visibility = View.VISIBLE
                        } else {
                            interstitialView.closeViewVisibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    Y0_2.w(e, StringBuilder("Failed to render custom close icon: "), "b")
                }
            }
            7 -> {
                val mraidWebView = target as WebViewContainer
                try {
                    // Failures in initMraidExpanded are logged with the stack trace and are not
                    // rethrown.
                    mraidWebView.initMraidExpanded()
                } catch (e: Exception) {
                    AdUtils.logError(mraidWebView.logTag, "initMraidExpanded failed: " + Log.getStackTraceString(e))
                }
            }
            8 -> {
                // Click handling happens only when the bridge has a creative listener. The
                // ad-clicked callback runs first, then a kind 3 task is posted to the creative's
                // view to track the click.
                val controller = (target as AdWebView).bridge.creativeListener
                if (controller != null) {
                    val creative = controller as HtmlCreative
                    creative.model.interactionListener.onAdClicked()
                    (creative.creativeView as WebViewContainer).post(DispatchRunnable(creative, 3))
                }
            }
            9 -> {
                val levelPlayBannerAdView = target as LevelPlayBannerAdView
                // Destroys the banner view.
                levelPlayBannerAdView.destroy()
            }
            10 -> {
                val holder = target as PangleNativeAdHolder

                // Holder for a Pangle native ad. A non-PAGNativeAd ad is ignored. Unlike kinds 0
                // and 11, holder.data is not set here.
                val ad = holder.ad as? PAGNativeAd
                if (ad != null) {
                    holder.view = PangleNativeAdData(ad, holder).createView(holder, holder.getSize())
                }
            }
            11 -> {
                val holder = target as VungleNativeAdHolder
                val vungleNativeAd = holder.nativeAd
                if (vungleNativeAd != null) {
                    // Empty strings are turned into null for each text field, so that a missing
                    // value and an empty value are treated the same way.
                    val data = VungleNativeAdData()
                    data.ad = vungleNativeAd
                    data.headline = vungleNativeAd.adTitle.ifEmpty { null }
                    data.body = vungleNativeAd.adBodyText.ifEmpty { null }
                    data.cta = vungleNativeAd.adCallToActionText.ifEmpty { null }
                    data.starRating = vungleNativeAd.adStarRating
                    data.attributionLabel = vungleNativeAd.adSponsoredText.ifEmpty { null }
                    // The icon URI is parsed only when the icon string is not empty.
                    data.iconUri = vungleNativeAd.appIcon.ifEmpty { null }?.let { Uri.parse(it) }
                    data.viewStyle = 0
                    holder.view = data.createView(holder, holder.getSize())
                    if (holder.view != null) {
                        holder.data = data
                    }
                }
            }
            // Runs the content loader's task through TaskUtils.
            12 -> TaskUtils.execute((target as ContentLoader).task)
            13 -> {
                val show = target as InterstitialShow
                // Acts only when this show is still the current one, so a timeout that fires after
                // another show has started does nothing.
                if (show == InterstitialShow.currentShow) {
                    InterstitialShow.timeoutTask = null

                    AdLog.log(
                        Log.ERROR,
                        show.controller.logTag(),
                        ": Restart launcher activity so impression failed"
                    )

                    // The agent is captured before reset() and then handed to release() after the
                    // failure is reported.
                    val agent = show.agent
                    show.reset()
                    show.failShow(0, null)
                    show.release(agent)
                }
            }
            14 -> {
                val callback = target as AppOpenCallback

                // The app-open placement is reported, the shared load-in-progress flag is cleared,
                // and the completion callback receives false.
                Analytics.report(
                    AdFormat.AppOpen,
                    callback.placementId as String
                )

                AdUtils.loadInProgress = false
                val onComplete = callback.onComplete as (Boolean) -> Unit
                onComplete.invoke(false)
            }
            15 -> {
                val selectableView = target as SelectableView
                selectableView.setSelected(true)
            }
            16 -> {
                val application = target as Application
                val services = Services.instance
                // Services is initialized only while bit 0 of initFlags is clear. A second run
                // after that bit is set does nothing.
                if ((Services.initFlags and 1) != 1) {
                    services.initialize(Services.createContext(application))
                }
            }
            17 -> {
                val lifecycleTracker = target as ActivityLifecycleTracker
                // The return-to-app check runs once for each pending resume, because the flag is
                // cleared first and only set again elsewhere.
                if (lifecycleTracker.pendingResume) {
                    lifecycleTracker.pendingResume = false

                    if (Services.debugMode) Log.d("CAS.AI", "Activity Resumed")
                    lifecycleTracker.lastResumeTime = System.currentTimeMillis()
                    val activity = Services.activityTracker.currentActivity()
                    if (activity != null) {
                        val tracker = Services.returnToAppHandler
                        if (tracker != null) {
                            // skipNext suppresses exactly one resume and is then cleared.
                            if (tracker.skipNext) {
                                tracker.skipNext = false
                            } else {
                                val mediationManager = tracker.managerHolder.reference?.get() as MediationManager?
                                if (mediationManager == null) {
                                    if (Services.debugMode) Log.d("CAS.AI", "Destroy Return to App Ad with no Mediation manager")
                                    Services.returnToAppHandler = null
                                } else if (InterstitialShow.currentShow != null) {
                                    // An interstitial is already being shown
                                } else if (!mediationManager.isEnabled(AdFormat.Interstitial)) {
                                    if (Services.debugMode) Log.d("CAS.AI", "Skip Return to App Ad with disabled Interstitial ads processing")
                                } else {
                                    val now = System.currentTimeMillis()
                                    // The user must have been away until at least minReturnTime
                                    // before an ad is considered.
                                    if (now < tracker.minReturnTime) {
                                        if (Services.debugMode) Log.d("CAS.AI", "Skip Return to App Ad with short time user left")
                                    } else {
                                        val lastInterstitialTime = InterstitialShow.lastShowTime.get()
                                        // Negative intervals count as 0, and the gap since the
                                        // last interstitial is at least 60 s. An interval of 30 s
                                        // gives a 60 s gap, so a show at 100000 ms blocks until
                                        // 160000 ms. An interval of 90 s gives a 90 s gap.
                                        val delay = AdsSettings.instance.interstitialInterval.coerceAtLeast(0) * 1000L
                                        if (now < lastInterstitialTime + maxOf(delay, 60000L)) {
                                            if (Services.debugMode) Log.d("CAS.AI", "Skip Return to App Ad with interval after last Interstitial Ad")
                                        } else {
                                            // Any positive trial ad-free interval suppresses the
                                            // ad.
                                            val paidTime = Services.trialAdFreeInterval()
                                            if (paidTime > 0) {
                                                if (Services.debugMode) Log.d("CAS.AI", "Skip Return to App Ad with trial ad free period")
                                            } else {
                                                if (Services.debugMode) Log.d("CAS.AI", "Trigger Interstitial Ad by 'Return to App'")
                                                try {
                                                    // Any Throwable thrown by showInterstitial is logged
                                                    // so that the resume handling goes on.
                                                    mediationManager.showInterstitial(500, activity, tracker.callback)
                                                } catch (th: Throwable) {
                                                    AdLog.logError(th, "Return to App Ad failed: ", th)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Pending events are dispatched whenever services are not suspended, even when no
                // resume was pending.
                if (!Services.isSuspended()) {
                    AdHelpers.dispatchPendingEvents(Services.pendingEvents)
                    for (entry in Services.managers.entries) {
                        val manager = entry.value.get() as MediationManager?
                    }
                }
            }
            18 -> {
                val networkState = target as NetworkState
                try {
                    // Fetches the global IP as plain text from a public service. The stream is
                    // closed by use, and the body is decoded as UTF-8 and trimmed.
                    val byteArray = URL("https://icanhazip.com/").openStream().use { stream ->
                        stream.readBytes()
                    }
                    val ip = String(byteArray, Charsets.UTF_8).trim()
                    // Any colon marks the address as IPv6. Otherwise only the shape is checked,
                    // four dot-separated digit runs such as 10.0.0.1. Any other text is logged as
                    // invalid, and the stored addresses are left unchanged.
                    if (ip.indexOf(':') != -1) {
                        networkState.ipv6Address = ip
                    } else if (Pattern.compile("^([0-9]+?\\.){3}([0-9]+)$").matcher(ip).matches()) {
                        networkState.ipv4Address = ip
                    } else {
                        Log.w("CAS.AI", "Invalid ip: '$ip'")
                    }
                } catch (th: Throwable) {
                    // Network and parsing failures are logged and do not propagate.
                    AdLog.logError(th, "Call public API to find global IP: ", th)
                }
            }
            19 -> (target as EditText).let {
                // Focus is requested now, and the follow-up step is posted to the view's queue so
                // it runs after the focus change has been processed.
                it.requestFocus()
                it.post(IntegrationRunnable(it, 1))
            }
            20 -> (target as com.google.android.material.textfield.c_2).t(true)
            21 -> {
                val dropdownMenu = target as com.google.android.material.textfield.h_2
                // The popup state is read once, and the same Boolean is both passed to the call
                // and stored in the field.
                val popupShowing = dropdownMenu.h.isPopupShowing
                dropdownMenu.t(popupShowing)
                dropdownMenu.m = popupShowing
            }
            22 -> (target as TextInputLayout).let {
                // editText is asserted non-null, so this throws if the layout has no edit text.
                it.editText!!.requestLayout()
            }

            23 -> (target as com.google.android.material.timepicker.e_2).m()
            // The remaining kinds each forward to one static call on the target, cast to that
            // class.
            24 -> InMobiAudio.a(target as InMobiAudio)
            25 -> Ca.a(target as Ca)
            26 -> com.inmobi.media.I6_2.a(target as com.inmobi.media.I6_2)
            27 -> Ic.a(target as Ic)
            28 -> J2_2.a(target as J2_2)
            else -> K1.a(target as K1)
        }
    }
}
