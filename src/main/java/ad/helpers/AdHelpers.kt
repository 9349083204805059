/*
 * Collects stateless helpers for an ad mediation layer, grouped into a companion object whose
 * @JvmStatic members can be called from Java as plain static methods. They map network error codes
 * and messages onto a small set of numeric categories, and getErrorMessage turns those categories
 * into text. Other groups launch browsers and URL intents with fallbacks, hide system bars, copy
 * layout params and schedule a delayed dispatch for launcher activities. A Volley-style group
 * turns HTTP response headers into cache entries, parsing dates and charsets. The only shared
 * state is cachedMediationJson, plus InterstitialShow.timeoutTask, which handleLauncherActivity
 * cancels and replaces.
 */
package ad.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText

import androidx.appcompat.widget.ResourceManagerInternal

import com.velvovik.adapters.bigo.DispatchRunnable
import com.velvovik.adapters.exchange.rendering.utils.url.UrlLaunchException
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.internal.content.PendingHandler
import com.velvovik.internal.mediation.MediationNetworkInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.MediationAdListener
import com.velvovik.sdk.base.TaskScheduler

import concurrent.PendingResult
import config.AdsSettings
import effect.OverflowEffectBase
import app.holder.TaggedHolder
import input.SoftKeyboard
import insets.WindowInsetsHelperApi26
import insets.WindowInsetsHelperApi30
import insets.WindowInsetsHelperLegacy
import ad.helpers.ExtendedLayoutParams
import com.android.volley.NetworkResponse
import overflow.OverflowEffect
import placement.AdPlacementType
import placement.AdUnitKey
import stream.ResourceCloseable
import text.FormatUtils
import timing.RequestTiming
import com.android.volley.Cache.Entry as CacheEntry
import volley.VolleyLog
import xml.XmlResourceType

import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutionException

import kotlin.reflect.KClass

import org.json.JSONException
import org.json.JSONStringer
import org.xmlpull.v1.XmlPullParserException

import sg.bigo.ads.api.AdError

/**
 * Subclasses supply the three abstract members; every other member lives in the companion object
 * and needs no instance.
 */
abstract class AdHelpers {

    abstract fun setAdEnabled(enabled: Boolean)
    abstract fun setAdHidden(isHidden: Boolean)
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>


    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun getMediationInfoJson(): String {
            // The JSON is built on the first call and reused after that, so every later call
            // returns the same string. Setting the public field back to an empty string makes the
            // next call build it again.
            if (cachedMediationJson.isEmpty()) {
                cachedMediationJson = JSONStringer().`object`()
                    .key("mediationName").value("cas")
                    .key("mediationVersion").value("3.9.9")
                    .key("adapterVersion").value("5.1.0.0")
                    .endObject().toString()
            }
            return cachedMediationJson
        }

        // Public and mutable, so Java callers can read or reset it directly; an empty value means
        // the JSON has not been built yet.
        @JvmField
        var cachedMediationJson = ""

        // Log tag used by the activity and browser launch helpers below.
        private const val TAG = "e"

        @JvmStatic
        fun getLoadTimeout(format: RequestTiming): Int {
            // Any type code other than 0, 1, 3 or 4 (for example 2) falls back to 50000.
            return when (format.getTypeCode()) {
                0 -> 20000
                1 -> 350000
                3 -> 70000
                4 -> 120000
                else -> 50000
            }
        }

        @JvmStatic
        fun getCacheFile(context: Context, prefSuffix: String): File {
            return File(context.cacheDir, "CAStata$prefSuffix")
        }

        @JvmStatic
        fun getCacheTimeout(): Int {
            // Starts from the service delay and only ever raises it, so the result is never below
            // AppServices.getDelayMillis().
            var timeout = AppServices.getDelayMillis()
            val cacheDelay = AdsSettings.instance.interstitialInterval
            if (cacheDelay > 0) {
                // Time left before the interstitial interval expires. Example: interval 30, last
                // show 10000 ms ago gives 30000 - 10000 = 20000, so the timeout becomes max(delay,
                // 20000).
                val time = cacheDelay * 1000L + InterstitialShow.lastShowTime.get() - System.currentTimeMillis()
                // Once the interval has passed, time is zero or negative and the service delay is
                // returned unchanged.
                if (time > 0) {
                    timeout = timeout.coerceAtLeast(time.toInt())
                }
            }
            return timeout
        }

        @JvmStatic
        fun mapErrorCode(bigoError: Int): Int {
            return when (bigoError) {
                // 35 must be matched before the range below, because it lies inside 31..39 and
                // would otherwise become 5. For example, 33 maps to 3.
                35 -> 1004
                // 41 maps to the same category 3 as 33; anything outside these cases, including 30
                // and 40, becomes 0.
                41 -> 3
                in 31..39 -> bigoError - 30
                else -> 0
            }
        }

        @JvmStatic
        fun getErrorMessage(errorCat: Int): String {
            // Covers the categories produced by mapErrorCode, mapExceptionToError and
            // notifyLoadError (2, 3, 6, 1001, 1004); every other code, including 0, reads as
            // "Internal error".
            return when (errorCat) {
                2 -> "No internet connection detected"
                3 -> "No Fill"
                6 -> "Invalid configuration"
                1001 -> "Ad are not ready"
                1002 ->"Manager is disabled"
                1004 -> "Reached cap for user"
                1005 -> "Not enough space to display ads"
                2001 -> "The interval between Ad impressions has not yet passed"
                2002 -> "Ad already displayed"
                2003 -> "Application is paused"
                else -> "Internal error"
            }
        }

        /** Drops every post still pending on a show's handler. */
        @JvmStatic
        fun cancelPending(pending: PendingHandler) {
            pending.removeCallbacksAndMessages(null)
        }

        /** The ad no longer reports to the show it was presented by. */
        @JvmStatic
        fun detachAgent(agent: MediationAdListener) {
            agent.setContentListener(null)
        }

        @JvmStatic
        fun getManagerId(manager: ads.AdUnitKey): String = manager.getManagerId() ?: ""

        @JvmStatic
        fun buildSortKey(key: AdUnitKey): String {
            // Builds the key from the identifier's length followed by its lowercased first
            // character, e.g. "Banner" gives "6b". An empty identifier gives an empty key, which
            // also avoids calling first() on an empty string.
            return if (key.getIdentifier().isEmpty()) "" else key.getIdentifier().length.toString() + key.getIdentifier().first()
                .lowercaseChar()
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun handleLauncherActivity(activity: Activity) {
            // The pending timeout is cancelled on every call, before any early return, so at most
            // one scheduled task exists at a time.
            InterstitialShow.timeoutTask?.cancel()
            InterstitialShow.timeoutTask = null

            // Nothing is scheduled when there is no current show, when services are inactive, or
            // when the activity was not started with the launcher category.
            val show = InterstitialShow.currentShow ?: return
            if (!AppServices.isActive()) return

            val intent = activity.intent ?: return
            if (intent.categories?.contains(Intent.CATEGORY_LAUNCHER) != true) return

            // API 33 and later use the ComponentInfoFlags overload; older versions take the int
            // flags overload. Both can throw NameNotFoundException, which propagates to the
            // caller.
            val info = if (Build.VERSION.SDK_INT >= 33) {
                activity.packageManager.getActivityInfo(
                    activity.componentName,
                    PackageManager.ComponentInfoFlags.of(0L)
                )
            } else activity.packageManager.getActivityInfo(activity.componentName, 0)

            // Only activities whose launch mode is singleTask get the delayed dispatch; the task
            // is stored so that the next call can cancel it.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                InterstitialShow.timeoutTask = TaskScheduler.schedule(2000, DispatchRunnable(show, 13))
            }
        }

        @JvmStatic
        fun removeViewFromParent(view: View) {
            // A view without a ViewGroup parent is left alone; any failure from removeView is
            // logged rather than thrown.
            try {
                (view.parent as? ViewGroup)?.removeView(view)
            } catch (throwable: Throwable) {
                AdLog.logError(throwable, "Remove View from parent failed: ", throwable)
            }
        }

        @JvmStatic
        fun dispatchPendingEvents(events: PendingEvents) {
            // The list is detached from events before running, so events added while dispatching
            // go into a fresh list and are not run in this pass.
            var holder = events.head as TaggedHolder?
            events.head = null
            while (holder != null) {
                // The next node is read before running the current one, so a runnable that changes
                // its own node cannot alter the walk.
                val next = holder.secondary as TaggedHolder?
                try {
                    (holder.primary as Runnable).run()
                }catch (throwable: Throwable) {
                    // A failing runnable is logged and the loop goes on with the next event.
                    Log.e("CAS", "From event", throwable)
                }
                holder = next
            }
        }

        @JvmStatic
        fun disposeAdSafely(ad: MediationAd) {
            // Dispose errors never propagate. A warning is written only when the ad still has a
            // manager; otherwise the error is dropped silently.
            try {
                ad.disposeAd()
            } catch (throwable: Throwable) {
                val manager = ad.manager
                if (manager != null) {
                    Log.println(Log.WARN, "CAS.AI",
                        manager.getTag() + " [" + (ad.networkInfo as MediationNetworkInfo).getDisplayName() + "] " + "Dispose error: " + throwable)
                }
            }
        }

        @JvmStatic
        fun hideSystemBars(activity: Activity) {
            try {
                val window = activity.window
                val decorView = activity.window.decorView
                val keyboard = SoftKeyboard(decorView)
                // API 30 and later drive the window's insets controller and also need the window
                // set on the helper. API 26 to 29 and older versions use window-based helpers. Any
                // failure is logged, never thrown.
                val helper = if (Build.VERSION.SDK_INT >= 30) {
                    WindowInsetsHelperApi30(window.insetsController, keyboard).also { it.window = window }
                } else if (Build.VERSION.SDK_INT >= 26) {
                    WindowInsetsHelperApi26(window, keyboard)
                } else {
                    WindowInsetsHelperLegacy(window, keyboard)
                }
                helper.applyImmersiveBehavior()
                helper.hide(7)
            } catch (throwable: Throwable) {
                AdLog.logError(throwable, "Hide System bars failed: ", throwable)
            }
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean? {
            // Returns true or false when the package lists requested permissions, and null when it
            // lists none or its package info cannot be found. Callers must treat null as unknown
            // rather than as false.
            return try {
                val info = PackageInfoHelper.getPackageInfo(PackageManager.GET_PERMISSIONS, context)
                val requested = info.requestedPermissions
                requested?.let { it.contains(permission) }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("CAS.AI", "Find $permission: ${e.javaClass.name}", e)
                null
            }
        }

        @JvmStatic
        fun loadClassOrNull(name: String): Class<*>? {
            return try {
                // Any Throwable, including linkage or initialization errors, yields null, so the
                // result is either a loaded class or null.
                Class.forName(name)
            } catch (throwable: Throwable) {
                null
            }
        }

        @JvmStatic
        fun mapExceptionToError(message: String?): Pair<Int, String?> {
            // Exact messages are matched first and the substring checks only run in the else
            // branch. The first value is a category understood by getErrorMessage (3 no fill, 6
            // configuration, 2 connection, 0 other).
            return when (message) {
                // A missing message is treated as no fill rather than as an internal error.
                null -> Pair(3, "No Fill")
                "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT" -> Pair(6, "PlacementId is incorrect")
                "EXCEPTION_RETURN_EMPTY",
                "has no bid" -> Pair(3, "No Fill")
                "EXCEPTION_APP_NOT_FOUND" -> Pair(6, "Can not find the appId")
                "EXCEPTION_SIGN_ERROR" -> Pair(6, "AppID and appKey do not match correctly")
                "EXCEPTION_UNIT_BIDDING_TYPE_ERROR" -> Pair(6, "Bidding type is error\uff0crecreate a new unitID for bid")
                "EXCEPTION_UNIT_NOT_FOUND" -> Pair(6, "Can not find the unitID in dashboard")
                "EXCEPTION_UNIT_NOT_FOUND_IN_APP" -> Pair(6, "Can not find the unitID of the appID")
                "EXCEPTION_UNIT_ADTYPE_ERROR" -> Pair(6, "The adtype of the unitID is wrong")
                "init error",
                "EXCEPTION_IV_RECALLNET_INVALIDATE" -> Pair(0, "Not initialized")
                else -> if (message.contains("no ads available can show") || message.contains("no ads available")
                    || message.contains("no server ads available") || message.contains("no ads source")
                    || message.contains("load no ad")) {
                    Pair(3, "No Fill")
                } else if (message.contains("Network error,I/O exception")
                    || message.equals("network exception", ignoreCase = true)) {
                    Pair(2, "No Connection")
                } else {
                    // Unrecognised messages keep category 0 and pass the original text through
                    // unchanged.
                    Pair(0, message)
                }
            }
        }

        @JvmStatic
        fun copyLayoutParams(own: ViewGroup.LayoutParams, external: ViewGroup.LayoutParams?) {
            // A null source leaves the target untouched.
            if (external == null) return
            own.width = external.width
            own.height = external.height
            // Margins are copied only when both params carry margins; otherwise only width and
            // height change.
            if (own is ViewGroup.MarginLayoutParams && external is ViewGroup.MarginLayoutParams) {
                own.leftMargin = external.leftMargin
                own.topMargin = external.topMargin
                own.rightMargin = external.rightMargin
                own.bottomMargin = external.bottomMargin
                // Start and end margins are copied only when the source uses relative margins, so
                // absolute left and right values are not overwritten by unset relative ones.
                if (external.isMarginRelative) {
                    own.marginStart = external.marginStart
                    own.marginEnd = external.marginEnd
                }
            }
            // The two rules are copied only when both sides are ExtendedLayoutParams.
            if (own is ExtendedLayoutParams && external is ExtendedLayoutParams) {
                own.horizontalRule = external.horizontalRule
                own.verticalRule = external.verticalRule
            }
        }

        @JvmStatic
        fun isActivityCallable(context: Context?, intent: Intent): Boolean {
            // Returns true when at least one activity resolves the intent under
            // MATCH_DEFAULT_ONLY. A null context skips the query and yields false.
            context?.run {
                return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
            }
            AdUtils.logWithLevel(Log.DEBUG, TAG, "isActivityCallable(): returning false. Intent or context is null")
            return false
        }

        @JvmStatic
        fun startActivitySafely(context: Context?, intent: Intent) {
            if (context != null) run {
                // An Activity context starts the intent as is. Any other context needs
                // FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from a
                // non-activity context without it.
                if (context is Activity) {
                    context.startActivity(intent)
                    return
                }
                Log.d(TAG, "Context is not Activity type. Intent flag FLAG_ACTIVITY_NEW_TASK added.")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
             else Log.e(TAG, "Can't start activity!")
        }

        @JvmStatic
        fun startBrowserActivity(context: Context?, url: String?, broadcastId: Int) {
            // Opens the URL in the in-app browser activity first. The extras configure it to fire
            // events tagged with broadcastId and to allow orientation changes.
            val intent = Intent(context, AdBrowserActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("densityScalingEnabled", false)
                putExtra("EXTRA_ALLOW_ORIENTATION_CHANGES", true)
                putExtra("EXTRA_SHOULD_FIRE_EVENTS", true)
                putExtra("EXTRA_BROADCAST_ID", broadcastId)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // When the in-app browser cannot be resolved, the code falls back to a plain
            // ACTION_VIEW intent, but only when both context and URL are present.
            if (isActivityCallable(context, intent)) {
                startActivitySafely(context, intent)
            } else if (context == null || url == null) {
                AdUtils.logError(
                    TAG,
                    "startExternalBrowser: Failure. Context or URL is null"
                )
            } else {
                val viewIntent = Intent(
                    Intent.ACTION_VIEW
                ).apply {
                    data = Uri.parse(url)
                }

                // The fallback needs a URL accepted by URLUtil and an activity that can handle it;
                // otherwise the failure is only logged and nothing is thrown.
                if (URLUtil.isValidUrl(url) && isActivityCallable(context, viewIntent)) {
                    startActivitySafely(context, viewIntent)
                } else {
                    AdUtils.logError(
                        TAG,
                        "No activity available to handle action $viewIntent"
                    )
                }
            }
            AdUtils.logWithLevel(Log.DEBUG, TAG, "notifyBrowserActionSuccess(): Failed. BrowserActionResultListener is null.")
        }

        @JvmStatic
        @Throws(UrlLaunchException::class)
        fun launchUrlIntent(context: Context?, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Unlike startBrowserActivity, a URL that no activity can handle throws
            // UrlLaunchException, so callers can react to the failure.
            if (!isActivityCallable(context, intent)) {
                throw UrlLaunchException(
                    "launchApplicationUrl: Failure. No activity was found to handle action for $uri"
                )
            } else {
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                try {
                    startActivitySafely(context, intent)
                } catch (e: ActivityNotFoundException) {
                    // A race in which the resolved activity disappears before launch is also
                    // reported as UrlLaunchException, with the original exception as its cause.
                    throw UrlLaunchException(e)
                }
            }
        }

        @JvmStatic
        fun notifyLoadError(listener: MediationAdListener, error: AdError) {
            // Turns the SDK error code into a listener failure. 1007, 1001 and 1002 report the SDK
            // message as category 6, 1003 reports 2 and 1004 reports 3. 2000 uses the
            // three-argument overload with "Ad expired" and 1001, and any other code passes the
            // message with 0.
            when (error.code) {
                1007 -> listener.onAdFailedToLoad(error.message, 6)
                2000 -> listener.onAdFailedToLoad("Ad expired", 1001, 0)
                1001, 1002 -> listener.onAdFailedToLoad(error.message, 6)
                1003 -> listener.onAdFailedToLoad(2)
                1004 -> listener.onAdFailedToLoad(3)
                else -> listener.onAdFailedToLoad(error.message, 0)
            }
        }

        /**
         * Sets the span to the input range. Unlike [SpannableStringBuilder.setSpan],
         * this replaces any pre-existing span of the same class with the same range and flags.
         */
        @JvmStatic
        fun setUniqueSpan(msg: SpannableStringBuilder, span: Any?, st: Int, en: Int) {
            // The span!! throws NullPointerException for a null span before anything changes. Only
            // spans with exactly the same start, end and exclusive flags are removed; overlapping
            // spans with other bounds stay.
            msg.getSpans(st, en, span!!::class.java).forEach {
                if (msg.getSpanStart(it) == st && msg.getSpanEnd(it) == en && msg.getSpanFlags(it) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    msg.removeSpan(it)
                }
            }
            msg.setSpan(span, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun createOverflowEffect(uri: Uri, width: Int, height: Int, x: Int, y: Int, display: DisplayMetrics): OverflowEffectBase {
            val overflowType = uri.getQueryParameter("overflow")
            // A missing overflow parameter, "clamp" and any unknown value all use mode 0; only
            // "ring" selects mode 1.
            return if (overflowType == null || overflowType == "clamp") {
                OverflowEffect(width, height, x, y, display, 0)
            } else if (overflowType == "ring") {
                OverflowEffect(width, height, x, y, display, 1)
            } else {
                OverflowEffect(width, height, x, y, display, 0)
            }
        }

        @JvmStatic
        fun <T: Any> getJavaClass(kClass: KClass<T>): Class<*> {
            // For a class such as Int::class this yields the primitive int class, whereas
            // getWrapperClass below yields java.lang.Integer.
            return kClass.java
        }

        @JvmStatic
        fun <T: Any> getWrapperClass(kClass: KClass<T>): Class<*> {
            return kClass.javaObjectType
        }

        @JvmStatic
        fun getAdPosition(placement: AdPlacementType): Int {
            val base = placement.getBase()
            val flexible = placement.isFlexible()
            var result = 0
            // Layout bits: 8 when flexible, otherwise 48 or 32 for mode 3 depending on the base type
            val layoutFlags = if (flexible) 8 else if (placement.mode == 3) (if (base == null) 48 else 32) else 0
            // Bases are compared by equality; any other base adds no low bits.
            if (base == AdPlacementType.PRIMARY) {
                result = 1
            } else if (base == AdPlacementType.SECONDARY) {
                result = 2
            } else if (base == AdPlacementType.TERTIARY) {
                result = 4
            }
            return layoutFlags or result
        }


        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveTypeOrThrow(value: TypedValue, requested: XmlResourceType?, expected: XmlResourceType, present: String, expectedStr: String): XmlResourceType {
            // A null requested type quietly falls back to the expected type. A non-null type that
            // is not the very same instance as expected throws, with the raw TypedValue data in
            // the message.
            when {
                requested == null -> {}
                requested !== expected -> throw XmlPullParserException("Type is $present but found $expectedStr: ${value.data}")
                else -> {}
            }
            return requested ?: expected
        }

        @JvmStatic
        fun requireNonNullWithMessage(obj: Any?, errorMessage: String) {
            if (obj == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: PendingResult): Any? {
            var interrupted = false
            try {
                // The future must already be done, so this never blocks waiting for completion;
                // calling it early throws IllegalStateException.
                if (!future.isDone) throw java.lang.IllegalStateException(
                    FormatUtils.format("Future was expected to be done: %s", future)
                )
                while (true) {
                    try {

                        // An ExecutionException from get() propagates to the caller. An
                        // InterruptedException is remembered and the get is retried.
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }

            } finally {
                // The interrupt flag is restored on the way out, whether the method returns or
                // throws, so callers further up still see the interruption.
                if (interrupted) Thread.currentThread().interrupt()
            }
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, resId: Int): Drawable? {
                return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        @JvmStatic
        fun closeQuietly(closeable: ResourceCloseable?) {
            if (closeable != null) {
                try {
                    // Only IOException is swallowed; a null closeable is a no-op.
                    closeable.close()
                } catch (ignored: IOException) {
                    // ignore closing errors.
                }
            }
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // Returns false only for TYPE_NULL; any other input type, whatever its variation
            // flags, counts as having an input type.
            return editText.inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun parseCacheEntry(response: NetworkResponse): CacheEntry? {
            val now = System.currentTimeMillis()

            val headers = response.headers as Map<String, String>?
            if (headers == null) {
                // There are no headers for this response, so we can't cache it, there's nothing to retrieve from the cache later
                return null
            }

            var serverDate: Long = 0
            var serverExpires: Long = 0
            var softExpire: Long = 0
            var finalExpire: Long = 0
            var maxAge: Long = 0
            var staleWhileRevalidate: Long = 0
            var hasCacheControl = false
            var mustRevalidate = false
            // An unparseable Date header leaves serverDate at 0, which also disables the Expires
            // branch below.
            headers["Date"]?.let { serverDate = parseHttpDate(it)}



            headers["Cache-Control"]?.let {
                // List of all directives in the Cache-Control header
                for (token in it.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                {
                    val token = token.trim { it <= ' ' }
                    // no-cache or no-store anywhere in the header stops caching at once, even
                    // after other directives have been read.
                    if (token == "no-cache" || token == "no-store") {
                        return null
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // "max-age=" is 8 characters long, so the rest of the token is the
                            // number of seconds. A malformed value leaves maxAge at 0.
                            maxAge = token.substring(8).toLong()
                        } catch (e: Exception) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // "stale-while-revalidate=" is 23 characters long. A malformed value
                            // leaves the extra window at 0.
                            staleWhileRevalidate = token.substring(23).toLong()
                        } catch (e: Exception) {
                        }
                    } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }

                hasCacheControl = true
            }

            headers["Expires"]?.let { serverExpires = parseHttpDate(it) }

            var serverEtag: String? = null
            var lastModified: Long = 0
            headers["Last-Modified"]?.let { lastModified = parseHttpDate(it) }

            headers.let { serverEtag = it["ETag"] }
            // Cache-Control takes precedence over an Expires header, even if both exist and Expires is more restrictive.
            if (hasCacheControl) {
                // Example: max-age=60 with stale-while-revalidate=30 gives softTtl = now + 60000
                // and ttl = now + 90000. With must-revalidate both are now + 60000.
                softExpire = now + maxAge * 1000
                finalExpire = if (mustRevalidate)
                    softExpire
                else
                    softExpire + staleWhileRevalidate * 1000
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                // Default semantic for Expire header in HTTP specification is softExpire.
                softExpire = now + (serverExpires - serverDate)
                // Example: a Date and an Expires header 120 s apart give softTtl = ttl = now +
                // 120000. With neither Cache-Control nor a usable Expires, both stay 0.
                finalExpire = softExpire
            }

            // The entry keeps the body, ETag and Last-Modified so that a later request can
            // revalidate it, together with both header views of the response.
            val entry = CacheEntry()
            entry.data  = response.data
            entry.etag = serverEtag
            entry.softTtl = softExpire
            entry.ttl = finalExpire
            entry.serverDate = serverDate
            entry.lastModified = lastModified
            entry.responseHeaders = headers
            entry.allResponseHeaders = response.allHeaders

            return entry
        }

        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            require(!java.lang.Double.isNaN(d)) { "Cannot round NaN value." }
            when {
                // Values beyond the int range are clamped to its ends instead of overflowing, e.g.
                // 3e9 gives Integer.MAX_VALUE. Halves round up, so 2.5 gives 3 and -2.5 gives -2.
                d > Integer.MAX_VALUE -> return Integer.MAX_VALUE
                d < Integer.MIN_VALUE -> return Integer.MIN_VALUE
                else -> return Math.round(d).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            require(!java.lang.Float.isNaN(f)) { "Cannot round NaN value." }
            // Math.round on a Float already returns an Int and saturates at the int range, so no
            // explicit clamp is needed here.
            return Math.round(f)
        }

        @JvmStatic
        fun roundDoubleToLong(d: Double): Long {
            require(!java.lang.Double.isNaN(d)) { "Cannot round NaN value." }
            return Math.round(d)
        }

        @JvmStatic
        fun parseHttpDate(dateStr: String): Long {
            try {
                // A new formatter is created on each call with a US locale and GMT, matching the
                // English day and month names of HTTP dates.
                val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                val serverDate = dateFormat.parse(dateStr)
                return serverDate!!.time
            } catch (e: ParseException) {
                // Any unparseable date returns 0. The values "0" and "-1" are logged at debug
                // level only, while other bad values are logged as errors together with the
                // exception.
                if (dateStr == "0" || dateStr == "-1") {
                    VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
                } else {
                    Log.e(
                        "Volley",
                        VolleyLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr),
                        e
                    )
                }
                return 0
            }
        }

        @JvmStatic
        fun parseCharset(headers: Map<String, String>?): String {
            if (headers != null) {
                var contentType: String?
                contentType = headers.get("Content-Type")

                contentType?.let {
                  val params =   it.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    // The first segment is the media type and is skipped. Example: "text/html;
                    // charset=UTF-8" gives "UTF-8".
                    for (i in 1..params.size - 1) {
                        val pair =
                            params[i].trim { it <= ' ' }.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                        // The key must be exactly "charset" (case-sensitive) with a single "=",
                        // otherwise the segment is ignored.
                        if (pair.size == 2) {
                            if (pair[0] == "charset") {
                                return pair[1]
                            }
                        }
                    }

                }

            }
            // Used when headers, Content-Type or a charset parameter are missing.
            return "ISO-8859-1"
        }
    }

}
