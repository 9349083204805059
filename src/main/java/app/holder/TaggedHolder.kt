/*
 * Runs many unrelated roles behind one class. The integer kind picks the role, and the two untyped
 * slots primary and secondary hold that role's pair of values, set by the matching constructor.
 * Each method casts the slots to the types its role expects, so a method works only on an instance
 * built for that role; on any other instance the cast throws ClassCastException. The roles include
 * billing event logging over a transport, ad adapter lookup with a cache of failures, a two-layer
 * bitmap cache, emoji span collection, window inset dispatch, action mode delegation, image loader
 * choice, typeface lookup, and building transitions and pager indicator styles from expressions.
 * The companion object holds the stateless helpers those builders share.
 */
package app.holder

import androidx.appcompat.view.ActionMode.Callback as ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeHandle
import android.app.Activity
import android.content.ActivityNotFoundException
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import animations.InterpolatorMapper
import billinglog.LogTransport
import norveria.DivItemBuilderResult
import callbacks.ActionListener
import cct.CctDestination
import coil.memory.MemoryCache
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzku
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.internal.play_billing.zzlq
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.impl.uz
import divtransitions.FadeTransition
import divtransitions.ScaleTransition
import divtransitions.SlideTransition
import emoji.EmojiCallback
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.UnprecomputeSpannable
import emojiedit.EmojiEditableFactory
import emojiedit.EmojiTextWatcher
import encoding.EncodingName
import expressions.ExpressionResolver
import expressions.Expression
import transport.Transport
import focus.FocusOwner
import focus.FocusableView
import app.fonts.TypefaceProvider
import functions.Callback1
import ids.ViewIdProvider
import images.ImageCallback
import images.ImageLoader
import images.LoadReference
import indicatorparams.CircleSize
import indicatorparams.DefaultPlacementParams
import indicatorparams.IndicatorCircle
import indicatorparams.IndicatorRoundedRect
import indicatorparams.IndicatorStyle
import indicatorparams.PlacementParams
import indicatorparams.StretchPlacementParams
import memory.BitmapLruCache
import memory.CacheEntry
import memory.CachedValue
import memory.StrongCache
import memory.WeakCache
import android.view.Menu as ActionMenu
import ad.helpers.AdHelpers
import ad.helpers.AdUtils
import model.AnimationInterpolator
import model.AppearanceSet
import model.AppearanceTransition
import model.BoundsChange
import model.ChangeSet
import model.ChangeTransition
import model.CircleIndicatorShape
import model.DataModel
import model.DefaultItemsPlacement
import model.DefaultPlacementOption
import util.LogPrinter
import model.FadeAppearance
import model.FontWeight
import model.IndicatorAnimation
import model.PagerIndicator
import model.RoundedRectIndicatorShape
import model.RoundedRectShape
import model.ScaleAppearance
import model.SizeUnit
import model.SlideAppearance
import model.SlideEdge
import model.StretchPlacementOption
import model.TagSpec
import org.json.JSONException
import pager.PagerIndicatorView
import images.UrlImageLoader
import review.ReviewService
import runnables.KindRunnable
import sequences.ItemSequence
import sequences.ItemSequenceIterator
import indicatorparams.IndicatorItemShape
import tags.DataTag
import tasks.KindTask
import transition.BoundsTransition
import app.transition.TransitionSet
import app.transition.DivTransition
import transport.TransportService
import transport.TransportTarget
import androidx.core.view.WindowInsetsCompat as InsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewCompat as InsetsRequests
import androidx.core.view.ViewCompat as ViewSupport
import views.TaggedView
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

/**
 * Implements many listener and loader interfaces at once, but only the methods that match the
 * instance's role should be called, since each casts primary and secondary without a check. kind
 * is fixed at construction, while both slots stay mutable and some methods fill them lazily.
 */
@Suppress("UNCHECKED_CAST")
class TaggedHolder(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?) :
	OnCompleteListener<Any>,
	ActionModeCallback,
	InsetsListener,
	ImageLoader,
	EmojiCallback,
	com.android.billingclient.api.z_2,
	com.velvovik.adapters.exchange.rendering.mraid.methods.network.b_2,
	com.velvovik.adapters.exchange.rendering.loading.b_2,
	BidderTokenLoadListener,
	com.velvovik.mediation.b_2,
	StrongCache {

	/**
	 * Focus role, kind 7: secondary starts null, and requestFocusIfNeeded does nothing until it is
	 * set.
	 */
	constructor(c: FocusableView) : this(7, c, null)

	/**
	 * The flag is ignored and both slots start null, which logEvent and handleEmoji treat as not
	 * yet initialized.
	 */
	constructor(kind: Int, flag: Boolean) : this(kind, null, null)

	/**
	 * The argument order differs from the primary constructor: secondary comes first, and the flag
	 * is ignored.
	 */
	constructor(secondary: Any?, primary: Any?, flag: Boolean, kind: Int) : this(kind, primary, secondary)

	/**
	 * The activity is held through a WeakReference so this holder does not keep it alive, and
	 * getActivity returns null once it is collected.
	 */
	constructor(application: Application?, activity: Activity) : this(20, application, WeakReference<Activity>(activity))

	constructor(context: Context) : this(27, context.getSharedPreferences("odt_storage", Context.MODE_PRIVATE), UrlImageLoader(27))

	/**
	 * Billing logger, kind 13: primary is the usage context attached to every event, and secondary
	 * is the LogTransport whose transport is wired up here.
	 */
	constructor(context: Context, usageContext: zzku) : this(13, usageContext, LogTransport(0, 0)) {
		val transport = secondary as LogTransport
		try {
			TransportService.initialize(context)
			val factory = TransportService.getInstance().newFactory(CctDestination.INSTANCE)
			val encoding = EncodingName("proto")
			val transformer = com.android.billingclient.api.h_2()
			val encodings = factory.encodings as Set<Any?>
			// Only the proto encoding is accepted. An unsupported one throws, and the catch below
			// turns that into a disabled transport rather than a failed construction.
			if (!encodings.contains(encoding)) {
				throw IllegalArgumentException(
					String.format(
						"%s is not supported byt this factory. Supported encodings are: %s.",
						encoding,
						encodings
					)
				)
			}
			// The transport is assigned only after every earlier step has succeeded.
			transport.transport = Transport(
				factory.target as TransportTarget,
				encoding,
				transformer,
				factory.service as TransportService
			)
		} catch (th: Throwable) {
			// Any failure during setup, including the encoding check, leaves the logger
			// constructed but disabled instead of propagating.
			transport.disabled = true
		}
	}

	/**
	 * Fills the slots with fresh containers by kind. Any kind not listed gets a TaggedData with
	 * DataTag.EMPTY and an empty listener list, which is the shape updateTag expects.
	 */
	constructor(kind: Int) : this(kind, null, null) {
		when (kind) {
			17 -> {
				// Kind 17 pairs a main-thread Handler with a queue.
				primary = Handler(Looper.getMainLooper())
				secondary = LinkedList<Any?>()
			}
			21 -> primary = HashMap<Any?, Any?>()
			25 -> {
				primary = HashMap<Any?, Any?>()
				secondary = null
			}
			26 -> {
				primary = LinkedHashMap<Any?, Any?>()
				secondary = LinkedHashMap<Any?, Any?>()
			}
			else -> {
				primary = TaggedData(DataTag.EMPTY, null)
				secondary = ArrayList<Any?>()
			}
		}
	}

	constructor(typefaceProviders: HashMap<*, *>, defaultTypeface: TypefaceProvider) : this(1, typefaceProviders, defaultTypeface)

	/**
	 * The SVG loader is created only when the given loader lacks SVG support. A null secondary
	 * makes getProperLoader send every URL to the given loader.
	 */
	constructor(providedImageLoader: uz) : this(
		8,
		providedImageLoader,
		if (!providedImageLoader.hasSvgSupport()) UrlImageLoader(16) else null
	)

	constructor(context: ContextThemeWrapper, viewIdProvider: ViewIdProvider) : this(0, context, viewIdProvider)

	/**
	 * The LRU is built after the primary constructor has run because it takes this holder as an
	 * argument; the weak cache in primary is the second layer that set falls back to.
	 */
	constructor(maxSize: Int, weakCache: WeakCache) : this(28, weakCache, null) {
		secondary = BitmapLruCache(maxSize, this)
	}

	/**
	 * Attaches an emoji text watcher to the field and installs a shared editable factory on it.
	 */
	constructor(editText: EditText) : this(24, editText, null) {
		val watcher = EmojiTextWatcher(editText)
		secondary = watcher
		editText.addTextChangedListener(watcher)
		// Double-checked locking: the unlocked check skips the lock once the factory exists, and
		// the check inside the lock keeps two threads from both creating it.
		if (EmojiEditableFactory.instance == null) {
			synchronized(EmojiEditableFactory.LOCK) {
				if (EmojiEditableFactory.instance == null) {
					val factory = EmojiEditableFactory()
					// A failed class lookup is ignored, and the factory is still published, only
					// without the watcher class.
					try {
						EmojiEditableFactory.watcherClass = Class.forName(
							"android.text.DynamicLayout\$ChangeWatcher",
							false,
							EmojiEditableFactory::class.java.classLoader
						)
					} catch (ignored: Throwable) {
					}
					EmojiEditableFactory.instance = factory
				}
			}
		}
		// By this point the shared instance has been set, either by this call or an earlier one.
		editText.setEditableFactory(EmojiEditableFactory.instance)
	}

	/**
	 * Kind 6: a reusable Rect collects the inset padding that onApplyWindowInsets computes for the
	 * pager.
	 */
	constructor(pager: androidx.viewpager.widget.ViewPager) : this(6, Rect(), pager)

	/**
	 * Replaces the tagged value and notifies each listener in secondary. When both tag and data
	 * equal the current ones it returns early, so repeating the current value notifies no one.
	 */
	fun updateTag(tag: DataTag, u: DataModel?) {
		val current = primary as TaggedData
		if (tag == current.tag && current.data == u) return

		val updated = TaggedData(tag, u)
		primary = updated
		// Listeners run in the order they were added and after primary is updated, so a listener
		// that reads primary sees the new value.
		for (l in (secondary as ArrayList<Callback1<TaggedData, Any?>>)) l.invoke(updated)
	}

	/**
	 * Makes the view focusable and moves focus only while a focus owner is set and the window has
	 * focus.
	 */
	fun requestFocusIfNeeded() {
		if ((secondary as FocusOwner?) == null) return
		val webView = primary as FocusableView
		if (!webView.hasWindowFocus()) return
		webView.isFocusable = true
		webView.isFocusableInTouchMode = true
		// A hidden view that still holds focus hands it to the root view, searching upward, so
		// focus does not stay on an invisible view.
		if (webView.isShown()) {
			webView.requestFocus()
		} else if (webView.hasFocus()) {
			val rootView = webView.rootView
			rootView?.requestFocus(View.FOCUS_UP)
		}
	}

	/**
	 * Returns only what is cached. A null result means the name was never created or an earlier
	 * failure was recorded for it.
	 */
	fun getLoadedAdapter(net: String): com.velvovik.mediation.d_2? {
		return (primary as HashMap<String, com.velvovik.mediation.d_2?>)[net]
	}

	/**
	 * Answers without creating an adapter. An empty name gives false and the one fixed name always
	 * gives true. A cached adapter gives true, while a cached null records an earlier failure and
	 * gives false.
	 */
	fun hasAdapter(net: String): Boolean {
		if (net.length == 0) return false
		if (net == "DSPExchange") return true
		val primary = primary as HashMap<String, com.velvovik.mediation.d_2?>
		if (primary[net] != null) return true
		if (primary.containsKey(net)) return false
		// Only a name not seen before reaches the class probe. For example, the name foo probes
		// the package prefix followed by .adapters.FooAdapter.
		return AdHelpers.loadClassOrNull("com.velvovik" + adapterClassName(net)) != null
	}

	/**
	 * Returns a cached adapter, or creates one by reflection the first time a name is seen.
	 */
	fun getAdapter(net: String): com.velvovik.mediation.d_2? {
		val map = primary as HashMap<String, com.velvovik.mediation.d_2?>
		map[net]?.let {
			return it
		}
		// A name that is present with a null value is an earlier failure and is not tried again.
		if (net !in map) {
			try {
				val adapter = createAdapter(net)
				map[net] = adapter
				return adapter
			} catch (e: NoClassDefFoundError) {
				Log.println(Log.WARN, "CAS.AI", "Create [$net] SDK not found: " + e.localizedMessage)
				// Save null instead so the next cycle won't repeat the operation
			} catch (e: ClassNotFoundException) {
				Log.println(Log.WARN, "CAS.AI", "Create [$net] adapter not found: " + e.localizedMessage)
			} catch (th: Throwable) {
				// Any other error ends the same way, with a cached null. This includes the index
				// error that adapterClassName throws for an empty name.
				Log.println(Log.WARN, "CAS.AI", "Create [$net] failed: $th")
			}
			map[net] = null
		}
		return null
	}

	/**
	 * Builds one log message from the usage context in primary plus the event, then sends it. A
	 * null event is dropped, and any failure is logged rather than thrown back to the billing
	 * caller.
	 */
	fun logPurchaseEvent(event: zzjz?) {
		if (event == null) return
		try {
			val zzli = zzlk.zzc()
			zzli.zzo(primary as zzku)
			zzli.zza(event)
			(secondary as LogTransport).send(zzli.zzf() as zzlk)
		} catch (th: Throwable) {
			zzb.zzp("BillingLogger", "Unable to log.", th)
		}
	}

	/**
	 * Follows the same path as logPurchaseEvent, with the event set by zzm instead of zza.
	 */
	fun logFeatureEvent(event: zzkd?) {
		if (event == null) return
		try {
			val zzli = zzlk.zzc()
			zzli.zzo(primary as zzku)
			zzli.zzm(event)
			(secondary as LogTransport).send(zzli.zzf() as zzlk)
		} catch (th: Throwable) {
			zzb.zzp("BillingLogger", "Unable to log.", th)
		}
	}

	/**
	 * Unlike the other two loggers, this one takes a non-null event, and the transport cast sits
	 * inside the try, so a holder of the wrong kind is only logged as well.
	 */
	fun logUsageEvent(event: zzlq) {
		try {
			val d1 = secondary as LogTransport
			val zzli = zzlk.zzc()
			zzli.zzo(primary as zzku)
			zzli.zzp(event)
			d1.send(zzli.zzf() as zzlk)
		} catch (th: Throwable) {
			zzb.zzp("BillingLogger", "Unable to log.", th)
		}
	}

	/**
	 * Failure posts the same kind-8 task as success, with an empty token; the failure reason is
	 * not passed on.
	 */
	override fun onBidderTokenFailedToLoad(failureReason: String) {
		val adapter = primary as com.velvovik.adapters.yandex.b_2
		com.velvovik.sdk.base.a_2.c(
			KindTask(
				8,
				adapter,
				secondary as com.velvovik.internal.bidding.b_2,
				""
			)
		)
	}

	override fun onBidderTokenLoaded(bidderToken: String) {
		val adapter = primary as com.velvovik.adapters.yandex.b_2
		com.velvovik.sdk.base.a_2.c(
			KindTask(
				8,
				adapter,
				secondary as com.velvovik.internal.bidding.b_2,
				bidderToken
			)
		)
	}

	/**
	 * Removes the finished task's completion source from the pending set under the manager's lock,
	 * whatever the task's result.
	 */
	override fun onComplete(task: Task<Any>) {
		val manager = primary as ReviewService
		val source = secondary as TaskCompletionSource<*>
		synchronized(manager.lock) { manager.pendingTasks.remove(source) }
	}

	/**
	 * When the helper check on target returns true, the URL goes straight to playVideo. Otherwise
	 * opening it is posted to the main thread with the handler's context, or an error is logged
	 * when that context is null.
	 */
	override fun a(url: String, target: String) {
		val isVideo = com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.k(target)
		val handler = secondary as com.android.billingclient.api.D_2
		if (isVideo) {
			(handler.d as com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2).playVideo(url)
		} else {
			val context = handler.a
			if (context == null) {
				AdUtils.logError("g", "Context is null")
			} else {
				Handler(Looper.getMainLooper()).post(KindRunnable(handler, url, context, primary as ActionListener, 12))
			}
		}
	}

	/**
	 * Only logs at debug level and changes no state.
	 */
	override fun a() {
		AdUtils.logWithLevel(Log.DEBUG, "g", "Expand failed")
	}

	/**
	 * Requests a new inset pass on the container before handing the call to the wrapped callback,
	 * whose answer is returned.
	 */
	override fun onPrepareActionMode(mode: ActionModeHandle, menu: ActionMenu): Boolean {
		val container = (secondary as androidx.appcompat.app.D_2).C
		InsetsRequests.requestApplyInsets(container)
		return (primary as ActionModeCallback).onPrepareActionMode(mode, menu)
	}

	/**
	 * Level 40 and above, which is background or worse, empties the LRU. Levels 10 to 19, running
	 * low or critical, halve it. Other levels, such as 5 or 20, leave it unchanged.
	 */
	override fun trimMemory(level: Int) {
		val lru = secondary as BitmapLruCache
		when {
			level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> lru.evictAll()
			// size() / 2 is computed before trimming, so the target is half of what is held now,
			// not half of the maximum.
			level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> lru.trimToSize(lru.size() / 2)
		}
	}

	/**
	 * Failure path for the script named in primary: it removes the saved flag for that name,
	 * deletes any partial file and removes the name from c_2.b.
	 */
	override fun b(error: String) {
		val name = primary as String
		AdUtils.logError("JsScriptsDownloader", "Can't download script $name($error)")
		val storage = secondary as com.velvovik.adapters.exchange.rendering.sdk.scripts.a_2
		(storage.a as SharedPreferences).edit().remove(name).apply()
		val target = File(storage.b as File, name)
		// Delete errors are swallowed, and the info log appears only when a file was actually
		// removed.
		try {
			if (target.delete()) AdUtils.logWithLevel(Log.INFO, "JsScriptsStorage", "Not fully downloaded file removed.")
		} catch (ignored: Throwable) {
		}
		com.velvovik.adapters.exchange.rendering.sdk.c_2.b.remove(name)
	}

	/**
	 * Returns null on a miss. A hit is copied into a new CachedValue with the entry's bitmap and
	 * extras.
	 */
	override fun get(key: MemoryCache.Key): CachedValue? {
		val entry = (secondary as BitmapLruCache).get(key) ?: return null
		return CachedValue(entry.bitmap, entry.extras)
	}

	/**
	 * Entries are charged by their bitmap byte size. For example, with a 4 MB maximum a 2 MB
	 * bitmap enters the LRU, while a 6 MB one goes to the weak cache.
	 */
	override fun set(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>) {
		val size = AdUtils.getBitmapByteSize(bitmap)
		val lru = secondary as BitmapLruCache
		if (size <= lru.maxSize()) {
			lru.put(key, CacheEntry(bitmap, map, size))
		} else {
			// Remove old value
			lru.remove(key)

			// Move directly to the 2nd layer bypassing the LRU.
			(primary as WeakCache).set(key, bitmap, map, size)
		}
	}

	/**
	 * Success path for the script named in primary: it stores true under that name, runs
	 * b_2.q(...).t() when d_2.a() returns a value, then removes the name from c_2.b as the failure
	 * path does.
	 */
	override fun e(script: String) {
		val name = primary as String
		AdUtils.logWithLevel(Log.INFO, "JsScriptsDownloader", "JS scripts saved: $name")
		val storage = secondary as com.velvovik.adapters.exchange.rendering.sdk.scripts.a_2
		(storage.a as SharedPreferences).edit().putBoolean(name, true).apply()
		com.velvovik.adapters.exchange.rendering.sdk.d_2.a()?.let {
			com.velvovik.adapters.exchange.rendering.sdk.b_2.q(it).t()
		}
		com.velvovik.adapters.exchange.rendering.sdk.c_2.b.remove(name)
	}

	override fun onCreateActionMode(mode: ActionModeHandle, menu: ActionMenu): Boolean {
		return (primary as ActionModeCallback).onCreateActionMode(mode, menu)
	}

	/**
	 * Kind 6 dispatches insets to the pager's children itself. Every other kind copies the padding
	 * in secondary and hands the view, the insets and the copy to primary's h.
	 */
	override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
		return when (kind) {
			6 -> {
				val applied = ViewSupport.onApplyWindowInsets(view, insets)
				// Consumed insets are returned unchanged and never reach the children.
				if (applied.isConsumed()) return applied
				val padding = primary as Rect
				padding.apply {
					left = applied.getSystemWindowInsetLeft()
					top = applied.getSystemWindowInsetTop()
					right = applied.getSystemWindowInsetRight()
					bottom = applied.getSystemWindowInsetBottom()
				}
				val layout: ViewGroup = secondary as androidx.viewpager.widget.ViewPager
				// Each child gets the full parent insets, and each side keeps the smallest value
				// any child left. For example, a top of 24 with children reporting 24 and 0 ends
				// at 0. With no children the parent's values stand.
				for (i in 0 until layout.childCount) {
					val child = layout.getChildAt(i)
					val childInsetsApplied = ViewSupport.dispatchApplyWindowInsets(child, applied)
					val childPaddingLeft = childInsetsApplied.getSystemWindowInsetLeft()
					padding.left = childPaddingLeft.coerceAtMost(padding.left)
					val childPaddingTop = childInsetsApplied.getSystemWindowInsetTop()
					padding.top = childPaddingTop.coerceAtMost(padding.top)
					val childPaddingRight = childInsetsApplied.getSystemWindowInsetRight()
					padding.right = childPaddingRight.coerceAtMost(padding.right)
					val childPaddingBottom = childInsetsApplied.getSystemWindowInsetBottom()
					padding.bottom = childPaddingBottom.coerceAtMost(padding.bottom)
				}
				// The result carries the reduced padding in place of the system window insets.
				applied.replaceSystemWindowInsets(padding.left, padding.top, padding.right, padding.bottom)
			}
			else -> {
				// A fresh copy is made on each call, so the initial values in secondary are not
				// changed by whatever h does with it.
				val padding = com.velvovik.adapters.exchange.rendering.utils.helpers.b_2()
				val initialPadding = secondary as com.velvovik.adapters.exchange.rendering.utils.helpers.b_2
				padding.apply {
					a = initialPadding.a
					b = initialPadding.b
					c = initialPadding.c
					d = initialPadding.d
				}
				(primary as com.google.android.material.internal.m_2).h(view, insets, padding)
			}
		}
	}

	override fun onActionItemClicked(mode: ActionModeHandle, item: MenuItem): Boolean {
		return (primary as ActionModeCallback).onActionItemClicked(mode, item)
	}

	/**
	 * Null while handleEmoji has not yet wrapped a sequence.
	 */
	override fun getResult(): Any? {
		return primary as UnprecomputeSpannable?
	}

	/**
	 * Adds an emoji span over start to end, wrapping the sequence lazily on the first span. Every
	 * path returns true.
	 */
	override fun handleEmoji(
		sequence: CharSequence,
		start: Int,
		end: Int,
		metadata: EmojiMetadata
	): Boolean {
		// Metadata with bit 4 of cacheFlags set gets no span but still returns true.
		if ((metadata.cacheFlags and 4) > 0) return true

		// A sequence that is not Spannable is copied into a SpannableString so spans can be set on
		// it, while a Spannable one is wrapped as it is. Later calls add their spans to this same
		// wrapper.
		if (primary as UnprecomputeSpannable? == null) {
			primary =
				UnprecomputeSpannable(sequence as? Spannable ?: SpannableString(sequence))
		}
		val span = EmojiSpan(metadata)
		(primary as UnprecomputeSpannable).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		return true
	}

	/**
	 * Delegates first, then clears the action mode state. Pending callbacks are removed, and any
	 * earlier animator is cancelled before a fade to alpha 0 replaces it. The finish is then
	 * reported, w is cleared and insets are requested again.
	 */
	override fun onDestroyActionMode(mode: ActionModeHandle) {
		(primary as ActionModeCallback).onDestroyActionMode(mode)
		with(secondary as androidx.appcompat.app.D_2) {
			if (y != null) {
				n.getDecorView().removeCallbacks(z)
			}
			if (x != null) {
				A?.cancel()
				val animator = ViewSupport.animate(x)
				animator.alpha(0f)
				A = animator
				animator.setListener(androidx.appcompat.app.t_2(this@TaggedHolder, 2))
			}
			(p as androidx.appcompat.app.AppCompatCallback).onSupportActionModeFinished(w)
			w = null
			InsetsRequests.requestApplyInsets(C)
			J()
		}
	}

	/**
	 * Both load methods route through getProperLoader, so a given URL always reaches the same
	 * loader.
	 */
	override fun loadImage(
		imageUrl: String,
		callback: ImageCallback
	): LoadReference {
		return getProperLoader(imageUrl).loadImage(imageUrl, callback)
	}

	override fun loadImageBytes(
		imageUrl: String,
		callback: ImageCallback
	): LoadReference {
		return getProperLoader(imageUrl).loadImageBytes(imageUrl, callback)
	}

	/**
	 * Chooses by path only: everything from the first ? onward is cut off, then an .svg ending
	 * picks the SVG loader. For example, a.svg?w=2 goes to the SVG loader, while a.png and a.SVG
	 * go to primary, since endsWith is case-sensitive.
	 */
	fun getProperLoader(imageUrl: String): ImageLoader {
		val webLoader = secondary as UrlImageLoader?
		if (webLoader != null) {
			var length = imageUrl.indexOf('?')
			if (length == -1) length = imageUrl.length
			val url = imageUrl.substring(0, length)
			if (url.endsWith(".svg")) {
				return webLoader
			}
		}
		return (primary as uz)
	}

	/**
	 * Returns null once the activity has been garbage-collected.
	 */
	fun getActivity(): Activity? {
		return (secondary as WeakReference<Activity>).get()
	}

	/**
	 * Throws ActivityNotFoundException when no application was given.
	 */
	fun getApplication(): Application {
		return primary as Application? ?: throw ActivityNotFoundException()
	}

	/**
	 * Picks the provider registered for fontFamily, else the default in secondary, then asks it
	 * for the numeric weight. For example, an unknown family with a bold weight uses the default
	 * provider, and a null typeface from that provider becomes Typeface.DEFAULT.
	 */
	fun getTypeface(fontFamily: String?, fontWeight: FontWeight?, fontWeightValue: Long?): Typeface {
		var provider = secondary as TypefaceProvider
		if (fontFamily != null) {
			val familyProvider = (primary as HashMap<String, TypefaceProvider>)[fontFamily]
			if (familyProvider != null) provider = familyProvider
		}
		val style = helpers.DivViewHelpers.numericFontWeight(fontWeight, fontWeightValue)
		return provider.getTypefaceFor(style) ?: Typeface.DEFAULT
	}

	/**
	 * Builds one set in three passes: out transitions of the old items, change transitions of the
	 * old items, and in transitions of the new items. An item adds a transition only when it has
	 * both an id and the needed transition, and the id is mapped to a view id through the provider
	 * in secondary.
	 */
	fun buildTransitions(
		from: ItemSequence?,
		to: ItemSequence?,
		fromResolver: ExpressionResolver,
		toResolver: ExpressionResolver
	): TransitionSet {
		val set = TransitionSet()
		set.setOrdering(0)
		val idProvider = secondary as ViewIdProvider

		if (from != null) {
			val transitions = ArrayList<DivTransition>()
			val iterator = ItemSequenceIterator(from)
			while (iterator.hasNext()) {
				val divItem = iterator.next() as DivItemBuilderResult
				val divId = divItem.div.value().id
				val transitionDivOut = divItem.div.value().transitionOut()

				if (divId != null && transitionDivOut != null) {
					// Mode 2 marks disappearing items, and the in pass below uses mode 1.
					val transition = buildTransition(transitionDivOut, 2, fromResolver)
					val targetId = idProvider.getViewId(divId)
					transition.addTarget(targetId)
					transitions.add(transition)
				}
			}
			helpers.DivViewHelpers.addTransitions(set, transitions)
		}

		// Change transitions come from the old items and are built only when a new sequence also
		// exists.
		if (from != null && to != null) {
			val transitions = ArrayList<DivTransition>()
			val iterator = ItemSequenceIterator(from)
			while (iterator.hasNext()) {
				val divItem = iterator.next() as DivItemBuilderResult
				val divId = divItem.div.value().id
				val transitionChangeValue = divItem.div.value().transitionChange()

				if (divId != null && transitionChangeValue != null) {
					val transition = buildChangeTransition(transitionChangeValue, fromResolver)
					val targetId = idProvider.getViewId(divId)
					transition.addTarget(targetId)
					transitions.add(transition)
				}
			}
			helpers.DivViewHelpers.addTransitions(set, transitions)
		}

		if (to != null) {
			val transitions = ArrayList<DivTransition>()
			val iterator = ItemSequenceIterator(to)
			while (iterator.hasNext()) {
				val divItem = iterator.next() as DivItemBuilderResult
				val divId = divItem.div.value().id
				val transitionDivIn = divItem.div.value().transitionIn()

				if (divId != null && transitionDivIn != null) {
					val transition = buildTransition(transitionDivIn, 1, toResolver)
					val targetId = idProvider.getViewId(divId)
					transition.addTarget(targetId)
					transitions.add(transition)
				}
			}
			helpers.DivViewHelpers.addTransitions(set, transitions)
		}
		return set
	}

	/**
	 * Turns an appearance spec into a transition, recursing into sets and evaluating each leaf's
	 * parameters with the resolver. Every leaf gets the same mode and the same handling of
	 * duration, start delay and interpolator.
	 */
	fun buildTransition(transition: AppearanceTransition, mode: Int, resolver: ExpressionResolver): DivTransition {
		val result: DivTransition
		if (transition is AppearanceSet) {
			val set = TransitionSet()
			result = set
			// For example, a 300 ms child with no delay and a 200 ms child after a 150 ms delay
			// raise the set to 350 ms.
			for (item in transition.value.items) {
				val child = buildTransition(item, mode, resolver)
				// The set lasts as long as its longest child including that child's start delay
				set.setDuration(Math.max(result.mDuration, child.mStartDelay + child.mDuration))
				set.addTransition(child)
			}
		} else if (transition is FadeAppearance) {
			val alpha = (transition.value.alpha.evaluate(resolver) as Number).toDouble().toFloat()
			val fade = FadeTransition(alpha)
			result = fade
			fade.setMode(mode)
			val params = transition.value
			result.mDuration = (params.duration.evaluate(resolver) as Number).toLong()
			result.mStartDelay = (params.startDelay.evaluate(resolver) as Number).toLong()
			result.mInterpolator =
				InterpolatorMapper.toInterpolator(params.interpolator.evaluate(resolver) as AnimationInterpolator)
		} else if (transition is ScaleAppearance) {
			val scale = (transition.value.scale.evaluate(resolver) as Number).toDouble().toFloat()
			val params = transition.value
			val pivotX = (params.pivotX.evaluate(resolver) as Number).toDouble().toFloat()
			val pivotY = (params.pivotY.evaluate(resolver) as Number).toDouble().toFloat()
			val scaleTransition = ScaleTransition(scale, pivotX, pivotY)
			result = scaleTransition
			scaleTransition.setMode(mode)
			result.mDuration = (params.duration.evaluate(resolver) as Number).toLong()
			result.mStartDelay = (params.startDelay.evaluate(resolver) as Number).toLong()
			result.mInterpolator =
				InterpolatorMapper.toInterpolator(params.interpolator.evaluate(resolver) as AnimationInterpolator)
		} else {
			if (transition !is SlideAppearance) {
				throw NoWhenBranchMatchedException()
			}
			val distance = transition.value.distance
			// With no distance, -1 goes to SlideTransition. A given distance is converted to whole
			// pixels with the display metrics of the context in primary.
			val distancePx = if (distance != null) {
				val metrics = (primary as ContextThemeWrapper).resources.displayMetrics
				helpers.DivViewHelpers.sizeToWholePx(distance, metrics, resolver)
			} else {
				-1
			}
			val params = transition.value
			// The declaration order of the edge enum maps to left, top, right and bottom.
			val gravity = when ((params.edge.evaluate(resolver) as SlideEdge).ordinal) {
				0 -> Gravity.LEFT
				1 -> Gravity.TOP
				2 -> Gravity.RIGHT
				3 -> Gravity.BOTTOM
				else -> throw NoWhenBranchMatchedException()
			}
			val slide = SlideTransition(distancePx, gravity)
			result = slide
			slide.setMode(mode)
			result.mDuration = (params.duration.evaluate(resolver) as Number).toLong()
			result.mStartDelay = (params.startDelay.evaluate(resolver) as Number).toLong()
			result.mInterpolator =
				InterpolatorMapper.toInterpolator(params.interpolator.evaluate(resolver) as AnimationInterpolator)
		}
		return result
	}

	/**
	 * Looks up FirebaseAnalytics by reflection on first use, keeping the instance in primary and
	 * the logEvent method in secondary, so later calls skip the lookup. Reflection errors
	 * propagate to the caller.
	 */
	@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
	fun logEvent(content: Bundle, eventName: String) {
		if (primary == null) { // Receiver not initialized on first request
			with(FirebaseAnalytics::class.java) {
				// If getInstance returns null, the !! throws before either slot is assigned, so
				// the next call tries the lookup again.
				primary = getMethod("getInstance", Context::class.java)
					.invoke(null, com.velvovik.internal.services.l_2.h.o())!!
				secondary = getMethod("logEvent", String::class.java, Bundle::class.java)
			}
		}
		(secondary as Method?)?.invoke(primary ?: return, eventName, content)
	}

	companion object {

		/** Sets the view's tag to the spec's tag as the resolver evaluates it; no tag in the spec clears it. */
		@JvmStatic
		fun bindTags(view: TaggedView, resolver: ExpressionResolver, spec: TagSpec) {
			view.tag = spec.tag?.evaluate(resolver)
		}

		/**
		 * Fills the app ID from the ads data only when the adapter has none and the network name
		 * is one of two handled names; a null ID leaves it empty. Settings failures are swallowed,
		 * and they are logged only when l_2.m is true.
		 */
		@JvmStatic
		fun applyAdsSettings(
			networkData: com.velvovik.internal.mediation.g_2,
			adsData: com.velvovik.internal.a_2,
			adapter: com.velvovik.mediation.d_2
		) {
			if (adapter.getAppID().isEmpty()) {
				when (networkData.a) {
					"AdMob" -> {
						val appID = adsData.h
						if (appID != null) adapter.setAppID(appID)
					}
					"AppLovin" -> {
						val appID = adsData.j
						if (appID != null) adapter.setAppID(appID)
					}
				}
			}
			try {
				adapter.prepareSettings(networkData)
			} catch (e: Throwable) {
				val tag = networkData.a()
				if (com.velvovik.internal.services.l_2.m) {
					LogPrinter.log(Log.DEBUG, tag, "Apply settings failed: $e")
				}
			}
		}

		@JvmStatic
		@Throws(JSONException::class)
		fun addDefaultIds(data: com.velvovik.internal.mediation.g_2) {
			when (data.a) {
				"Vungle" -> {
					val config = data.c()
					if (!config.has("EndPointID")) {
						config.put("EndPointID", "VUNGLE_ENDPOINT_ID")
					}
				}
				"Yandex" -> {
					val config = data.c()
					if (!config.has("sspId")) {
						config.put("sspId", "YANDEX_SSP_ID")
					}
				}
			}
		}

		/**
		 * Adapter class name suffix in the form ".adapters.<Name>Adapter",
		 * with the first letter of the network name in title case.
		 */
		@JvmStatic
		fun adapterClassName(name: String): String {
			// name must be non-empty, since name[0] throws on an empty string. For example, foo
			// gives .adapters.FooAdapter, and a name that already starts in upper case is kept as
			// it is.
			val firstChar = name[0]
			val convertedName = if (firstChar.isLowerCase()) {
				firstChar.titlecase(Locale.ENGLISH) + name.substring(1)
			} else name
			return ".adapters.${convertedName}Adapter"
		}

		@JvmStatic
		@Throws(
			ClassNotFoundException::class,
			IllegalAccessException::class,
			InstantiationException::class,
			NoSuchMethodException::class,
			InvocationTargetException::class
		)
		/**
		 * Class.forName initializes the class, then its no-argument constructor is called. Every
		 * reflection failure is thrown to the caller, and getAdapter catches them.
		 */
		fun createAdapter(net: String): com.velvovik.mediation.d_2 {
			return Class.forName("com.velvovik" + adapterClassName(net))
				.getDeclaredConstructor().newInstance() as com.velvovik.mediation.d_2
		}

		/**
		 * Evaluates the indicator spec into active, inactive and minimum item shapes plus an
		 * animation type and a placement, then sets the resulting style on the view.
		 */
		@JvmStatic
		fun applyIndicatorStyle(
			view: PagerIndicatorView,
			resolver: ExpressionResolver,
			indicator: PagerIndicator
		) {
			val metrics = view.resources.displayMetrics
			val activeItemSize = (indicator.activeItemSize.evaluate(resolver) as Number).toDouble().toFloat()
			val minimumItemSize = (indicator.minimumItemSize.evaluate(resolver) as Number).toDouble().toFloat()
			// Stays 1 unless the animation below is worm, which gives 2, or slider, which gives 3.
			var animationType = 1
			val inactiveColor = indicator.inactiveItemColor
			val activeShape = indicator.activeShape
			val inactiveShape = indicator.inactiveShape
			val inactiveMinimumShape = indicator.inactiveMinimumShape

			// The inactive shape is chosen in this order: an explicit inactive shape; else the
			// active shape scaled by 1/activeItemSize, so that scaling it back gives the active
			// size; else the minimum shape scaled by 1/minimumItemSize, so that shrinking it gives
			// the minimum size; else the plain indicator shape.
			val inactive: IndicatorItemShape
			if (inactiveShape != null) {
				inactive = resolveShape(inactiveShape, metrics, resolver, inactiveColor, 1.0f)
			} else if (activeShape != null) {
				inactive = resolveShape(activeShape, metrics, resolver, inactiveColor, 1 / activeItemSize)
			} else {
				val minimum = if (inactiveMinimumShape != null) {
					resolveShape(inactiveMinimumShape, metrics, resolver, inactiveColor, 1 / minimumItemSize)
				} else {
					null
				}
				// With no shape given at all, the base shape is used at its own size, and a
				// circle's radius is converted to pixels with the inactive color.
				inactive = minimum ?: when (val shape = indicator.shape) {
					is RoundedRectIndicatorShape -> resolveShape(shape.value, metrics, resolver, inactiveColor, 1.0f)
					is CircleIndicatorShape -> {
						val radius = helpers.DivViewHelpers.sizeToPx(shape.value.radius, metrics, resolver)
						val color = (inactiveColor.evaluate(resolver) as Number).toInt()
						IndicatorCircle(color, CircleSize(radius * 1.0f))
					}
					else -> throw NoWhenBranchMatchedException()
				}
			}

			val activeColor = indicator.activeItemColor
			// Without an explicit active shape, the inactive shape is scaled by activeItemSize in
			// the active color. For example, an inactive circle of radius 4 px with size 1.5 gives
			// radius 6 px.
			val active: IndicatorItemShape = if (activeShape != null) {
				resolveShape(activeShape, metrics, resolver, activeColor, 1.0f)
			} else {
				scaleShape(inactive, activeItemSize, activeColor.evaluate(resolver) as Int?)
			}

			// The minimum shape keeps the inactive color, because scaleShape gets null for the
			// color. For example, a 4 px radius with minimumItemSize 0.5 gives 2 px.
			val minimum: IndicatorItemShape = if (inactiveMinimumShape != null) {
				resolveShape(inactiveMinimumShape, metrics, resolver, inactiveColor, 1.0f)
			} else {
				scaleShape(inactive, minimumItemSize, null)
			}

			val animation = indicator.animation.evaluate(resolver) as IndicatorAnimation
			if (animation == IndicatorAnimation.WORM) {
				animationType = 2
			} else if (animation == IndicatorAnimation.SLIDER) {
				animationType = 3
			}

			// A missing placement falls back to default placement built from spaceBetweenCenters.
			var placement = indicator.itemsPlacement
			if (placement == null) {
				placement = DefaultPlacementOption(DefaultItemsPlacement(indicator.spaceBetweenCenters))
			}
			val placementParams: PlacementParams
			if (placement is DefaultPlacementOption) {
				val spacing = helpers.DivViewHelpers.spacingToPx(placement.value.spaceBetweenCenters, metrics, resolver)
				placementParams = DefaultPlacementParams(spacing)
			} else {
				if (placement !is StretchPlacementOption) {
					throw NoWhenBranchMatchedException()
				}
				val stretch = placement.value
				val spacing = helpers.DivViewHelpers.spacingToPx(stretch.itemSpacing, metrics, resolver)
				val maxVisible = (stretch.maxVisibleItems.evaluate(resolver) as Number).toLong()
				// Clamp the long value into the int range
				val high = maxVisible shr 31
				// Shifting right by 31 leaves 0 or -1 only when the value fits in an int. For
				// example, 3,000,000,000 shifts to 1 and becomes Int.MAX_VALUE, and -3,000,000,000
				// shifts to -2 and becomes Int.MIN_VALUE.
				val maxVisibleItems = if (high != 0L && high != -1L) {
					if (maxVisible > 0L) Int.MAX_VALUE else Int.MIN_VALUE
				} else {
					maxVisible.toInt()
				}
				placementParams = StretchPlacementParams(spacing, maxVisibleItems)
			}
			view.setStyle(IndicatorStyle(animationType, active, inactive, minimum, placementParams))
		}

		/**
		 * A null color keeps the shape's own color. Rounded rects are rebuilt through
		 * scaledRoundedRect with their stroke kept, circles get their radius multiplied, and any
		 * other shape type throws.
		 */
		@JvmStatic
		fun scaleShape(shape: IndicatorItemShape, multiplier: Float, color: Int?): IndicatorItemShape {
			if (shape is IndicatorRoundedRect) {
				val resolvedColor = color ?: shape.color
				val size = shape.size
				return helpers.DivViewHelpers.scaledRoundedRect(
					resolvedColor,
					size.width,
					size.height,
					size.cornerRadius,
					multiplier,
					shape.strokeWidth,
					shape.strokeColor
				)
			}
			if (shape !is IndicatorCircle) {
				throw NoWhenBranchMatchedException()
			}
			val resolvedColor = color ?: shape.color
			val radius = shape.size.radius
			return IndicatorCircle(resolvedColor, CircleSize(radius * multiplier))
		}

		/**
		 * Unlike buildTransition, a set built here gets no duration of its own; only the bounds
		 * leaves set duration, start delay and interpolator.
		 */
		@JvmStatic
		fun buildChangeTransition(transition: ChangeTransition, resolver: ExpressionResolver): DivTransition {
			val result: DivTransition
			if (transition is ChangeSet) {
				val set = TransitionSet()
				result = set
				for (item in transition.value.items) {
					set.addTransition(buildChangeTransition(item, resolver))
				}
			} else {
				if (transition !is BoundsChange) {
					throw NoWhenBranchMatchedException()
				}
				result = BoundsTransition()
				result.mDuration = (transition.value.duration.evaluate(resolver) as Number).toLong()
				val params = transition.value
				result.mStartDelay = (params.startDelay.evaluate(resolver) as Number).toLong()
				result.mInterpolator =
					InterpolatorMapper.toInterpolator(params.interpolator.evaluate(resolver) as AnimationInterpolator)
			}
			return result
		}

		/**
		 * The stroke unit defaults to dp when the stroke or its unit is absent. The stroke width
		 * is null when there is no stroke or no width, and the fill falls back to defaultColor.
		 * The multiplier is passed on unchanged to scaledRoundedRect along with the sizes in px.
		 */
		@JvmStatic
		fun resolveShape(
			shape: RoundedRectShape,
			metrics: DisplayMetrics,
			resolver: ExpressionResolver,
			defaultColor: Expression,
			multiplier: Float
		): IndicatorRoundedRect {
			val unit = shape.stroke?.unit?.evaluate(resolver) as SizeUnit? ?: SizeUnit.DP
			val stroke = shape.stroke
			val strokeWidthExpression = stroke?.width
			val strokeWidthPx: Int? = if (stroke != null && strokeWidthExpression != null) {
				val value = (strokeWidthExpression.evaluate(resolver) as Number).toDouble()
				// SizeUnit ordinals 0, 1 and 2 map to dp, sp and px. For example, a width of 2 dp
				// on a screen of density 2.0 gives 4 px after rounding.
				val complexUnit = when (unit.ordinal) {
					0 -> TypedValue.COMPLEX_UNIT_DIP
					1 -> TypedValue.COMPLEX_UNIT_SP
					2 -> TypedValue.COMPLEX_UNIT_PX
					else -> throw NoWhenBranchMatchedException()
				}
				AdHelpers.roundFloatToInt(TypedValue.applyDimension(complexUnit, value.toFloat(), metrics))
			} else {
				null
			}
			val color = ((shape.backgroundColor ?: defaultColor).evaluate(resolver) as Number).toInt()
			val width = helpers.DivViewHelpers.sizeToPx(shape.itemWidth, metrics, resolver)
			val height = helpers.DivViewHelpers.sizeToPx(shape.itemHeight, metrics, resolver)
			val radius = helpers.DivViewHelpers.sizeToPx(shape.cornerRadius, metrics, resolver)
			val strokeWidth = strokeWidthPx?.toFloat()
			var strokeColor: Int? = null
			if (stroke != null) {
				val strokeColorExpression = stroke.color
				if (strokeColorExpression != null) {
					// A stroke without a color leaves strokeColor null.
					strokeColor = strokeColorExpression.evaluate(resolver) as Int
				}
			}
			return helpers.DivViewHelpers.scaledRoundedRect(color, width, height, radius, multiplier, strokeWidth, strokeColor)
		}
	}
}
