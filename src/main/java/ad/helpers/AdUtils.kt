/*
 * Gathers helpers reached through the companion: ad display gating, app-open ad loading and
 * showing through App.mediator, native ad view layout, RecyclerView position and scroll math,
 * stream and byte utilities, argument checks, logging and request-queue startup. The ad entry
 * points share three flags: firstShown lets the first on-action request pass without an ad,
 * showInProgress makes show calls return without answering, and loadInProgress stops overlapping
 * loads. Premium status is checked first in each show method and answers true without touching any
 * ad object. showAdmobAppOpen calls loadAppOpenAd when nothing is loaded, and a show clears the
 * held ad so the next check reports not loaded. Instances only add open binding hooks, where
 * onBindView and onBindTemplateView both route into onBindBaseView.
 */
package ad.helpers

import adconfig.AdPlacementType
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.premium.PremiumState
import cache.DiskCache
import callbacks.AdShowCallback
import callbacks.AppOpenCallback
import com.apps.fluity.dolli.App
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.sdk.nativead.CASMediaView
import com.velvovik.sdk.nativead.CASStarRatingView
import common.Delegate
import listeners.EventRelay
import model.SizeUnit
import network.CacheWorker
import network.NetworkWorker
import tasks.DeferredTask
import util.EnumSupport
import views.BaseView
import views.BoundView
import views.TemplateView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.concurrent.PriorityBlockingQueue
import kotlin.coroutines.Continuation
import kotlin.math.max

abstract class AdUtils {

    companion object {

       /**
        * Minimum Log priority that logWithLevel lets through; at the default 0 every
        * android.util.Log priority passes, while setting it to Log.WARN drops DEBUG and INFO
        * lines.
        */
       var logLevel: Int = 0

       /**
        * Set by the first non-premium showOnAction call; that call gets true without any ad, and
        * later calls go through showWhenReady.
        */
       var firstShown:Boolean = false

        /**
         * While true, showOnAction and showAdmobAppOpen return without invoking their callbacks at
         * all.
         */
        var showInProgress:Boolean = false

        /**
         * Set when loadAppOpenAd starts a load and checked there so overlapping load requests are
         * ignored.
         */
        var loadInProgress:Boolean = false

        /**
         * Every line written by logWithLevel goes under this one Log tag; the caller's tag becomes
         * a prefix of the message.
         */
        private const val TAG = "CAS.AI-Ex"

        fun showWhenReady(
            type:String,
            activity: Activity,
            l: (Boolean) -> Any?
        ){
            // Premium users skip ads: the callback receives true and no ad is requested.
            if(PremiumState.isPremium) l(true)
            else {

                val isLoaded = App.adUnitConfig?.isReady()

                // isLoaded is null when App.adUnitConfig is null, so a missing config is handled
                // like an ad that is not ready: the callback gets false at once.
                if(isLoaded !=true) {
                    l(false)
                    return
                }

                // On this path the callback is not called here; it is handed to show inside the
                // wrapper together with the type.
                val onPresent = AdShowCallback(type, l, 0)

                App.adUnitConfig?.show(activity, onPresent)

            }

        }

        // Prefers a completely visible child; falls back to the first or last visible position.
        fun findVisiblePosition(
            recyclerView: RecyclerView,
            direction: Int,
        ): Int {
            val layoutManager = getLinearLayoutManager(recyclerView)
            val completelyVisible = if (layoutManager != null) {
                // Ordinal 0 picks the edge by scroll state: while more content lies ahead it takes
                // the first completely visible item, at the end of the list the last one.
                when (EnumSupport.ordinal(direction)) {
                    0 -> {
                        val orientation = getLinearLayoutManager(recyclerView)?.orientation
                        val canScrollForward = when (orientation) {
                            LinearLayoutManager.HORIZONTAL -> recyclerView.canScrollHorizontally(1)
                            LinearLayoutManager.VERTICAL -> recyclerView.canScrollVertically(1)
                            else -> false
                        }
                        val child = if (canScrollForward) {
                            // Positions are confirmed through findViewByPosition and getPosition,
                            // so NO_POSITION or a position with no attached view yields -1 and
                            // drops to the fallback.
                            layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
                        } else {
                            layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition())
                        }
                        if (child != null) layoutManager.getPosition(child) else -1
                    }

                    1 -> {
                        val child = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
                        if (child != null) layoutManager.getPosition(child) else -1
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                -1
            }

            if (completelyVisible != -1) return completelyVisible

            // The fallback accepts partly visible items: ordinal 0 the first, ordinal 1 the last.
            // With no LinearLayoutManager both stages give -1, and no exception is thrown even for
            // other ordinals.
            return getLinearLayoutManager(recyclerView)?.let { fallbackManager ->
                when (EnumSupport.ordinal(direction)) {
                    0 -> fallbackManager.findFirstVisibleItemPosition()

                    1 -> fallbackManager.findLastVisibleItemPosition()

                    else -> throw NoWhenBranchMatchedException()
                }
            } ?: -1

        }

        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // Or-ing offset and byteCount sets the sign bit if either is negative, so one
            // comparison rejects both. Example: size=10, offset=4, byteCount=7 throws because only
            // 6 bytes remain after the offset; byteCount=6 passes.
            if (offset.or(byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=${size} offset=${offset} byteCount=${byteCount}"
                )
            }
        }

        fun smoothScrollByUnit(
            recyclerView: RecyclerView,
            dy: Int,
            unit: SizeUnit,
            metrics: DisplayMetrics,
        ) {

            // dy is turned into pixels first: DP goes through dpToPx, SP through spToPx and is
            // then rounded to an Int.
            val px = when (unit) {
                SizeUnit.PIXEL -> dy
                SizeUnit.DP -> helpers.DivViewHelpers.dpToPx(
                    dy,
                    metrics
                )
                SizeUnit.SP -> AdHelpers.roundFloatToInt(
                    helpers.DivViewHelpers.spToPx(
                        dy,
                        metrics
                    )
                )
            }

            // px is treated as an absolute target offset, so the current offset is subtracted:
            // with px=300 and a scroll offset of 120 the list scrolls by 180, and a negative
            // result scrolls back. A non-linear layout manager means no scroll.
            getLinearLayoutManager(recyclerView)?.let { lm ->
                when (lm.orientation) {
                    LinearLayoutManager.HORIZONTAL -> {
                        recyclerView.smoothScrollBy(px - recyclerView.computeHorizontalScrollOffset(), 0)
                    }
                    LinearLayoutManager.VERTICAL -> {
                        recyclerView.smoothScrollBy(0, px - recyclerView.computeVerticalScrollOffset())
                    }
                }
            }
        }

        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
            // Reads into one reused buffer until read returns -1; a read of 0 bytes writes nothing
            // and the loop goes on. Neither stream is closed, so the caller keeps ownership of
            // both.
            val buffer = ByteArray(bufferSize)
            var bytesCopied = 0L
            var bytes: Int = inputStream.read(buffer)
            while (bytes >= 0) {
                outputStream.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = inputStream.read(buffer)
            }
            // The total counts bytes written, so an empty input gives 0.
            return bytesCopied
        }

        fun logWithLevel(priority: Int, tag: String?, msg: String?) {
            // A null tag or null message drops the line whatever its priority.
            if (tag != null) {
                if (msg != null) {
                    if (priority >= logLevel) {
                        Log.println(priority, TAG, "$tag $msg")
                    }
                }
            }
        }

        fun logError(tag: String?, msg: String?) {
            // Log.ERROR is 6, above the default logLevel of 0, so these lines pass unless logLevel
            // is raised past it.
            logWithLevel(Log.ERROR, tag, msg)
        }

        fun getLinearLayoutManager(recyclerView: RecyclerView): LinearLayoutManager? {
            // The as? cast gives null for any other layout manager or none; subclasses such as
            // GridLayoutManager still match.
            return recyclerView.layoutManager as? LinearLayoutManager
        }

        fun getRemainingScroll(recyclerView: RecyclerView): Int {
            val orientation = getLinearLayoutManager(recyclerView)?.orientation

            // Any orientation but HORIZONTAL, including a null manager, is measured vertically.
            // Example: range 2000, height 800, padding 16 and 16 return 1232.
            return if (orientation != LinearLayoutManager.HORIZONTAL) {
                recyclerView.computeVerticalScrollRange() - recyclerView.height +
                        recyclerView.paddingTop + recyclerView.paddingBottom
            } else {
                recyclerView.computeHorizontalScrollRange() - recyclerView.width +
                        recyclerView.paddingLeft + recyclerView.paddingRight
            }
        }

        fun reverseIntBytes(value: Int): Int {
            // Swaps byte order: each byte is masked, moved down to bit 0 and then up to its
            // mirrored slot, so 0x11223344 becomes 0x44332211. Infix and/shl evaluate left to
            // right, making this (value and 0xff) shl 24.
            val lowestByte = value and 0xff shl 24
            val lowerMiddleByte = (value and 0xff00).ushr(8) shl 16
            val upperMiddleByte = (value and 0xff0000).ushr(16) shl 8
            // The top byte is masked with -0x1000000 (0xff000000) and moved down with ushr, so the
            // sign bit is not smeared.
            val highestByte = (value and -0x1000000).ushr(24)

            return lowestByte or lowerMiddleByte or upperMiddleByte or highestByte
        }

        fun toAlphaComponent(value: Double): Int {
            if (value < 0.0 || value > 1.0) {
                throw IllegalArgumentException()
            }
            // Scales to 0..255 and adds 0.5 so toInt rounds to nearest: 0.5 becomes 128, 1.0
            // becomes 255, 0.0 stays 0.
            return (value * 255.0f + 0.5f).toInt()
        }

        fun bytesToHex(bytes: ByteArray): String {
            // Two characters per byte. %02x prints a negative Byte as its unsigned value, so -1
            // becomes ff and 10 becomes 0a.
            val result = StringBuilder(2 * bytes.size)
            for (index in bytes.indices) {
                result.append(java.lang.String.format("%02x", bytes[index]))
            }

            return result.toString()
        }

        fun formatExpectedMessage(
            expected: Any?,
            actual: Any?,
            message: String?,
        ): String {
            var s = ""
            // A null or empty message adds no prefix; otherwise the message is followed by one
            // space.
            if (!(message == null || message == "")) {
                s = "$message "
            }
            val expectedStr = expected.toString()
            val actualStr = actual.toString()
            // When both sides print the same text, class names are added so the difference still
            // shows: expected Int 1 and actual Long 1 give expected: java.lang.Integer<1> but was:
            // java.lang.Long<1>.
            return if (expectedStr == actualStr) {
                "${s}expected: ${describeObject(expected, expectedStr)} but was: ${
                    describeObject(
                        actual,
                        actualStr
                    )
                }"
            } else {
                "${s}expected:<$expectedStr> but was:<$actualStr>"
            }
        }

        fun describeObject(obj: Any?, str: String): String {
            // A null object is labeled null; otherwise the runtime class name precedes the text in
            // angle brackets.
            return "${if (obj == null) "null" else obj.javaClass.name}<$str>"
        }

        /**
         * A LongArray is returned as the same instance, an IntArray is widened into a new
         * LongArray, and any other value, null included, gives null.
         */
        fun toLongArray(input: Serializable?): LongArray? = when (input) {
            is LongArray -> input
            is IntArray -> LongArray(input.size) { input[it].toLong() }
            else -> null
        }

        fun findNavController(view: View): NavController {
            // Walks from the view itself up through parents that are Views and stops at the first
            // whose nav controller tag holds a NavController.
            val navController = generateSequence(view) { it.parent as? View }
                .mapNotNull { it.getTag(androidx.navigation.R.id.nav_controller_view_tag) as? NavController }
                .firstOrNull()
            if (navController == null) {
                throw IllegalStateException("View $view does not have a NavController set")
            }
            return navController
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun interceptedContinuation(dIn: Continuation<Any?>): Continuation<Any?> {
            var d = dIn
            // Only ContinuationImpl instances are intercepted, through the internal intercepted()
            // the suppressions give access to; any other continuation, or a null result, is
            // returned unchanged.
            val intercepted: Continuation<Any?>? =
                (d as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted()
            if (intercepted != null) {
                d = intercepted
            }
            return d
        }

        fun checkMainThread(){
            val mainLooper = Looper.getMainLooper()
            val currentLooper = Looper.myLooper()
            // Loopers are compared by identity. A thread without a Looper has a null myLooper()
            // and also fails, with both loopers in the message.
            if (mainLooper !== currentLooper) {

                throw IllegalStateException(("Code run not in main thread!".plus(" ")
                    .plus(mainLooper).toString().plus(" ")
                    .plus(currentLooper)).toString())

            }
        }

        fun getBitmapByteSize(bitmap: Bitmap): Int {
            if (bitmap.isRecycled) {
                throw IllegalStateException(
                    ("Cannot obtain size for recycled bitmap: $bitmap" +
                            " [" + bitmap.width + " x " + bitmap.height + "] + " + bitmap.config).toString()
                )
            } else {
                try {
                    // allocationByteCount can exceed width×height×bytes per pixel when a bitmap
                    // reuses a larger buffer; if reading it throws, the size is estimated from the
                    // pixel format below.
                    return bitmap.allocationByteCount
                } catch (e: Exception) {
                    // Fall back to computing the size from the pixel format.
                }

                // ALPHA_8 counts 1 byte, RGB_565 and ARGB_4444 2, RGBA_F16 8 (checked only on API
                // 26+, where it exists), anything else including a null config 4. Example: a
                // 100×50 RGB_565 bitmap gives 10000.
                val bytesPerPixel: Int = if (bitmap.config == Bitmap.Config.ALPHA_8) {
                    1
                } else if (bitmap.config == Bitmap.Config.RGB_565 || bitmap.config == Bitmap.Config.ARGB_4444) {
                    2
                } else if (Build.VERSION.SDK_INT >= 26 && bitmap.config == Bitmap.Config.RGBA_F16) {
                    8
                } else {
                    4
                }
                return bitmap.width * bitmap.height * bytesPerPixel
            }
        }

        fun isHardwareBitmap(config: Bitmap.Config?): Boolean {
            // The SDK check comes first so Bitmap.Config.HARDWARE, added in API 26, is only
            // compared on devices that have it.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
        }

        fun loadAppOpenAd(
            location: String? = null,
            onAfterShow: (Boolean) -> Unit
        ){

            // isAppOpenAdLoaded returns null when App.mediator is null, and null is not false, so
            // with no mediator no load runs and the callback gets true.
            if(isAppOpenAdLoaded()==false){

                // A load already under way makes this call return without invoking onAfterShow.
                if(loadInProgress) return

                loadInProgress = true

                App.mediator?.run {
                    val app = App.instance
                    // The load path receives this wrapper of the callback and location, built with
                    // the number 10, not onAfterShow itself.
                    val replaceOnAfterShow = AppOpenCallback(
                        10,
                        onAfterShow,
                        location)

                    // d gets the application before the branch, so it is set whichever path runs.
                    d = app

                    val adapter = c
                    // With an adapter in c, the load starts right away and f is cleared; without
                    // one, the wrapper is kept in f and a DeferredTask carrying the application
                    // and this mediator is passed to a_2.c.
                    if (adapter != null) {
                        if (com.velvovik.internal.services.l_2.m) {
                            AdLog.log(Log.DEBUG, "AppOpenAd", ": Begin load adapter ad")
                        }

                        (adapter as com.velvovik.adapters.admob.c_2).e(app, replaceOnAfterShow)

                        f = null
                    } else {
                        f = replaceOnAfterShow
                        com.velvovik.sdk.base.a_2.c(DeferredTask(27, app, this))
                    }
                }
                return
            }

            onAfterShow(true)
        }

        /** What a report shown in place of an ad carries: when the last interstitial closed, and whether an ad is on screen. */
        fun currentStats(): Bundle = Bundle().apply {
            putLong("lastShowTime", InterstitialShow.lastShowTime.get())
            putBoolean("adVisible", InterstitialShow.currentShow != null)
        }

        fun isAppOpenAdLoaded(): Boolean? {
            // Three results: null with no mediator, false when c is empty or its m is null, true
            // when m holds an ad. The cast throws ClassCastException if c holds another adapter
            // type.
            return App.mediator?.let {
                val adapter = it.c
                adapter != null && (adapter as com.velvovik.adapters.admob.c_2).m != null
            }
        }

        fun showOnAction(

            activity: FragmentActivity,
            l: (Boolean) -> Any?
        ){

            if(PremiumState.isPremium) l(true)
            else {

                // An ad already showing makes this return without calling l, so the caller gets no
                // answer for this request.
                if(showInProgress) return

                if(!firstShown) {
                    firstShown = true
                    l(true)
                    return
                }

                showWhenReady("on_action", activity,l)

            }
        }

        fun showAdmobAppOpen(

            location: String? = null,
            activity: Activity,
            onAfterShow: (Boolean) -> Unit
        ){

            if(PremiumState.isPremium) onAfterShow(true)
            else {

                // With nothing loaded, or no mediator, a load is started with an empty callback
                // and the caller is told false at once instead of waiting for it.
                if(isAppOpenAdLoaded()!=true) {
                    loadAppOpenAd(location) { }

                    onAfterShow(false)

                    return
                }

                if(showInProgress) return

                App.mediator?.run {

                    // The wrapper goes into g before the checks below, so it is already set when e
                    // is called on a failure path.
                    val wrappedOnAfterShow = AdShowCallback(location, onAfterShow, 1)

                    g = wrappedOnAfterShow

                    val adapter = c
                    // Computed once and used by both not-ready exits.
                    val notReadyMessage = AdHelpers.getErrorMessage(1001)
                    if (adapter != null) {
                        val admobAdapter = adapter as com.velvovik.adapters.admob.c_2
                        if (admobAdapter.m != null) {
                            val manager = b
                            // If b reports something is showing, e gets a different message and
                            // nothing is shown.
                            if (manager != null && manager.isShowing()) {
                                e(AdHelpers.getErrorMessage(2002))
                                return
                            }
                            if (com.velvovik.internal.services.l_2.m) {
                                AdLog.log(Log.DEBUG, "AppOpenAd", ": Begin show adapter ad")
                            }
                            // m is read again into a local so the null check and the show use the
                            // same object.
                            val appOpenAd = admobAdapter.m
                            if (appOpenAd == null) {
                                e(notReadyMessage)
                                return
                            }
                            // Clearing m before show means isAppOpenAdLoaded returns false until
                            // another load fills it, so one ad object is shown once.
                            admobAdapter.m = null
                            appOpenAd.setFullScreenContentCallback(
                                com.velvovik.adapters.admob.b_2(this, admobAdapter)
                            )
                            appOpenAd.setOnPaidEventListener(EventRelay(13, admobAdapter, this))
                            appOpenAd.setImmersiveMode(false)
                            appOpenAd.show(activity)
                            return
                        }
                    }
                    // Reached when c is empty or m was null at the first check.
                    e(notReadyMessage)
                }

            }

        }

        fun setupNativeAdView(
            adView: com.velvovik.sdk.nativead.a_2,
            viewBinder: com.velvovik.mediation.j,
            size: AdPlacementType
        ) {
            // Height in dp picks one of four layout sizes: under 50 gives 3, under 90 gives 0,
            // under 200 gives 1, else 2. Example: a 300×120 size gives 1.
            val heightDP = size.height

            val layoutSize = when {
                heightDP < 50 ->  3
                heightDP < 90 ->  0
                heightDP < 200 -> 1
                else -> 2
            }

            val metrics = adView.context.resources.displayMetrics
            val density = metrics.density
            val widthDP = size.width
            // dp values become pixels rounded to nearest: 50 dp at density 2.625 is 131.25, plus
            // 0.5 truncates to 131.
            val heightPx = (heightDP * density + 0.5f).toInt()
            val widthPx = (widthDP * density + 0.5f).toInt()
            val layoutParams = ViewGroup.LayoutParams(widthPx, heightPx)
            adView.layoutParams = layoutParams

            // Sizes 3 and 2 inflate their own layouts; sizes 0 and 1 share the default one.
            var layoutRes = 2131558613
            if (layoutSize == 3) layoutRes = 2131558616
            else if (layoutSize == 2) layoutRes = 2131558615

            // Inflating with attach true adds the views into adView, so the lookups below search
            // its new children.
            LayoutInflater.from(adView.context).inflate(layoutRes, adView,true)

            adView.adChoicesView = adView.findViewById(2131362091)
            adView.headlineView = adView.findViewById(2131362097)
            adView.bodyView = adView.findViewById(2131362093)
            adView.callToActionView = adView.findViewById(2131362096)
            adView.callToActionView?.backgroundTintList = null
            adView.priceView = adView.findViewById(2131362101)
            adView.adLabelView = adView.findViewById(2131362090)
            adView.advertiserView = adView.findViewById(2131362092)
            adView.storeView = adView.findViewById(2131362104)
            adView.iconView = adView.findViewById(2131362098)
            // Size 2 always keeps the media view, size 3 never does, and sizes 0 and 1 keep it
            // only when the height in dp exceeds viewBinder.p.
            adView.mediaView = when {
                layoutSize == 2 -> adView.findViewById<CASMediaView>(2131362100)
                layoutSize == 3 -> null
                heightDP > viewBinder.p -> adView.findViewById<CASMediaView>(2131362100)
                else -> null
            }

            var starRatingView: CASStarRatingView? = adView.findViewById(2131362102)
            if (starRatingView != null) {
                // && binds tighter than ||, so i_3 and j must both be null for that term. With the
                // check below, the star view stays only when h is non-null and one holds: size 2,
                // no media view, i_3 and j both null, or width over 450 dp.
                val ratingAllowed = viewBinder.h == null || layoutSize == 2
                        || adView.mediaView == null || viewBinder.i_3 == null
                        && viewBinder.j == null || widthDP > 450

                if (viewBinder.h == null || !ratingAllowed) {
                    AdHelpers.removeViewFromParent(starRatingView)
                    starRatingView = null
                }
            }

            adView.starRatingView = starRatingView
            // The review count view follows the star view: bound when stars remain, otherwise
            // removed from its parent.
            if (adView.starRatingView != null) adView.reviewCountView =
                adView.findViewById(2131362103)
            else (adView.findViewById<View>(2131362103))?.let {
                AdHelpers.removeViewFromParent(it)
            }
            var defaultFontSize = 10.0f
            // Outside size 2 the icon becomes a square of the ad's pixel height, and the media
            // view takes that height with width height×viewBinder.m; 330 px and m=1.5 give
            // 495×330.
            if (layoutSize != 2) {
                adView.iconView?.let { iconView ->
                    iconView.layoutParams = iconView.layoutParams?.apply {
                        width = layoutParams.height
                        height = layoutParams.height
                    }
                }
                adView.mediaView?.let { mediaView ->
                    mediaView.layoutParams = mediaView.layoutParams?.apply {
                        width =
                            (layoutParams.height * viewBinder.m).toInt()
                        height = layoutParams.height
                    }
                }
            }

            // Size 1 enlarges text (headline 20, others 17, in sp as TextView.textSize uses) and
            // caps the button at 160 dp.
            when (layoutSize) {
                1 -> {
                    defaultFontSize = 17.0f
                    adView.headlineView?.textSize = 20.0f
                    adView.priceView?.textSize = defaultFontSize
                    adView.bodyView?.textSize = defaultFontSize
                    adView.callToActionView?.textSize = defaultFontSize
                    adView.callToActionView?.maxWidth =
                        (160.0f * metrics.density + 0.5f).toInt()
                }

                // Size 3 also removes one more view when viewBinder.b is null or empty.
                3 -> if (viewBinder.b.isNullOrEmpty()) {
                    (adView.findViewById<View>(2131362094))?.let {
                        AdHelpers.removeViewFromParent(it)
                    }
                }
            }
            // Small text uses the default size, minus 2 when both i_3 and j are set: size 1 gives
            // 17 or 15, other sizes 10 or 8.
            val smallFontSize =
                if (viewBinder.i_3 == null || viewBinder.j == null)
                    defaultFontSize else defaultFontSize -2.0f
            adView.adLabelView?.textSize = smallFontSize
            adView.advertiserView?.textSize = smallFontSize
            adView.storeView?.textSize = smallFontSize
            adView.reviewCountView?.textSize = smallFontSize
        }

        fun postToMainThread(runnable: Runnable) {
            // A zero delay still queues the runnable, so it runs on a later loop pass even when
            // called on the main thread; each call makes a new Handler.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        /**
         * Returns the last value a progression from start toward end by step reaches without
         * passing end; remainders are moved into 0..step-1 so negative inputs work.
         */
        fun alignToStep(start: Int, end: Int, step: Int): Int {
            return when {
                step > 0 -> {
                    if (start < end) {
                        val endMod = if (end % step < 0) step + (end % step) else (end % step)
                        val startMod = if (start % step < 0) step + (start % step) else (start % step)
                        val diff = (endMod - startMod) % step
                        // Example: start 0, end 10, step 3: endMod 1, startMod 0, diff 1, result 9
                        // (0,3,6,9). With start 1 diff is 0 and 10 itself is returned.
                        end - (if (diff < 0) diff + step else diff)
                    } else {
                        // An empty progression, start not below end, returns end unchanged.
                        end
                    }
                }
                step < 0 -> {
                    if (start > end) {
                        val positiveStep = -step
                        val startMod = if (start % positiveStep < 0) positiveStep + (start % positiveStep) else (start % positiveStep)
                        val endMod = if (end % positiveStep < 0) positiveStep + (end % positiveStep) else (end % positiveStep)
                        val diff = (startMod - endMod) % positiveStep
                        // Example: start 10, end 0, step -3: startMod 1, endMod 0, diff 1, result
                        // 1 (10,7,4,1).
                        end + (if (diff < 0) diff + positiveStep else diff)
                    } else {
                        end
                    }
                }
                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        inline fun regionMatches(a: ByteArray, offsetA: Int, offsetB: Int, b: ByteArray, byteCount: Int)
                : Boolean = (0 until byteCount).all { a[offsetA + it] == b[offsetB + it] }

        @Throws(IOException::class)
        inline fun readAllBytes(inputStream: InputStream): ByteArray {
            // Initial capacity is the larger of DEFAULT_BUFFER_SIZE (8 KiB) and available(), so
            // small streams still start with 8 KiB; the stream is left open.
            val out = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inputStream.available()))
            copyStream(inputStream, out, DEFAULT_BUFFER_SIZE)
            return out.toByteArray()
        }

        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order: fromIndex -1 throws IndexOutOfBoundsException
            // first, while fromIndex 5, toIndex 3, size 10 gives IllegalArgumentException. Equal
            // indexes pass.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        fun bindTextOrHide(view: TextView, text: String?) {
            // Any click listener is removed first so the view does not keep an earlier action.
            if (view.hasOnClickListeners()) view.setOnClickListener(null)
            view.text = text
            // Null or empty text hides the view with GONE, which also frees its layout space.
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        fun createLastPageEvent(): com.velvovik.internal.mediation.g_2 {
            // The second label is picked by l_2.i.a().
            return com.velvovik.internal.mediation.g_2(
                "LastPage",
                if (com.velvovik.internal.services.l_2.i.a()) "WithNet" else "NoNet",
                12
            )
        }

        fun resolveAuctionMacros(
            input: String?,
            macros: HashMap<String, com.velvovik.adapters.exchange.rendering.models.internal.a_2>
        ): String? {
            // An empty map returns the input untouched after an error log.
            if (macros.isEmpty()) {
                logError("h","resolveAuctionMacros: Failed. Macros map is null or empty.")
                return input
            }

            var resolvedString = input

            // Each key is compiled as a regular expression, so . or [ in a key act as pattern
            // syntax, and Regex replace reads $ and backslashes in the value specially. A null
            // macro value uses the fixed default string.
            macros.forEach { (key, macro) ->
                val macroValue = macro.a ?: "\\\\\"\\\\\""

                val current = resolvedString
                // Once the string is null or empty it becomes "" and stays so, logging once per
                // remaining entry; a null input with a non-empty map thus returns "".
                if (current != null && current.isNotEmpty()) {
                    resolvedString = current.replace(Regex(key), macroValue)
                } else {
                    logError("h", "replace: Failed. Input string is null or empty.")
                    resolvedString = ""
                }
            }

            return resolvedString
        }

        fun onVungleLoadError(listener: com.velvovik.mediation.f_2, error: com.vungle.ads.j1_2) {
            // Each SDK code is sorted into one of four listener calls; codes not listed go to the
            // message form with 0.
            when (error.code) {
                2, 201, 207, 222, 500, 10003, 10013, 10019, 10028, 10034, 10035 -> listener.onAdFailedToLoad(error.errorMessage, 6)
                304 -> listener.onAdFailedToLoad("Ad Expired", 1001, 0)
                10001 -> listener.onAdFailedToLoad(3)
                10011, 10020, 10024, 10033, 10038 -> listener.onAdFailedToLoad(error.errorMessage, 2)
                else -> listener.onAdFailedToLoad(error.errorMessage, 0)
            }
        }

        // Stops any running workers, then starts the cache worker and one network worker per slot.
        fun createRequestQueue(context: Context): com.velvovik.adapters.exchange.rendering.mraid.methods.f_2 {
            // Volley's HurlStack does the HTTP work; only the application context is passed on, so
            // a passed Activity is not kept here.
            val network = Delegate(com.android.volley.toolbox.HurlStack())
            val applicationContext = context.applicationContext
            val cacheDirSupplier = Delegate(applicationContext, 8)
            val queue = com.velvovik.adapters.exchange.rendering.mraid.methods.f_2(
                DiskCache(cacheDirSupplier),
                network
            )
            // Running workers are signaled first: the cache worker through quit(), each network
            // worker by quitRequested followed by interrupt.
            queue.i?.quit()
            for (worker in queue.h) {
                if (worker != null) {
                    worker.quitRequested = true
                    worker.interrupt()
                }
            }
            // The cache worker gets both c and d, and every network worker gets d too, so d is
            // shared by all started threads.
            val cacheWorker = CacheWorker(
                queue.c as PriorityBlockingQueue<*>,
                queue.d as PriorityBlockingQueue<*>,
                queue.e,
                queue.g
            )
            queue.i = cacheWorker
            cacheWorker.start()
            var index = 0
            while (index < queue.h.size) {
                val worker = NetworkWorker(
                    queue.d as PriorityBlockingQueue<*>,
                    queue.f,
                    queue.e,
                    queue.g
                )
                queue.h[index] = worker
                worker.start()
                index++
            }
            // All threads are already running when the queue is returned.
            return queue
        }

    }

    /**
     * Empty by default; subclasses override to react to an attached view.
     */
    open fun onViewAttached(view: View) {

    }

    open fun onBindView(view: BoundView) {
        // Binding a BoundView also runs the shared base hook; an override that skips super loses
        // that step.
        onBindBaseView(view)

    }

    /**
     * Same routing as onBindView, so one onBindBaseView override covers both view types.
     */
    open fun onBindTemplateView(view: TemplateView) {
        onBindBaseView(view)

    }

    /**
     * Shared hook for both view types; does nothing unless overridden.
     */
    open fun onBindBaseView(view: BaseView) {

    }

}
