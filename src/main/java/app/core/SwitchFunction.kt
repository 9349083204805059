/*
 * Implements a single-argument callback that performs one of about twenty view-binding or cleanup
 * actions, chosen by tag. The meaning and type of target, arg and extra depend on the tag, and
 * each branch casts them on use, so a mismatched combination fails with a ClassCastException. The
 * secondary constructors fix the tag and the order of these fields for the divider (5) and
 * pager-looping (12) cases and for expression evaluation (1). Only a few branches read the
 * invocation argument.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.j1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.holder.ServiceHandle
import app.holder.SessionState
import app.holder.TaggedHolder
import concurrency.ExceptionHandlers
import kotlin.coroutines.CoroutineContext as TaskContext
import decor.DecorationApplier
import androidx.navigation.NavBackStackEntry as NavEntry
import expressions.ExpressionList
import expressions.ExpressionResolver
import filters.RecordFilter
import model.ItemSpecRefresher
import grid.GridItemAdapter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import menus.PopupMenuWrapper
import model.AlignedContainer
import model.BorderSpec
import model.DecorSpec
import model.DivItem
import model.DividerSpec
import model.HorizontalAlignment
import model.ItemSpec
import model.SizeUnit
import model.StyledSpec
import model.TabsSpec
import model.TagSpec
import model.TextSpec
import model.TitleStyle
import model.VerticalAlignment
import navigation.FragmentTracker
import pager.KindScrollListener
import pager.PageAdapter
import records.CursorRecord
import records.RecordKeyReader
import android.view.ViewTreeObserver.OnPreDrawListener as PreDrawCallback
import coil.size.ViewSizeResolver
import storage.CursorSource
import styling.ViewStyler
import tabs.TabTitleStyles
import titles.TitleLayout
import titles.TitleTextView
import views.BorderDrawer
import views.DecoratedView
import views.GridContainerView
import views.LinearContainerView
import views.PagerView
import views.StyledView
import views.TabsView
import views.TaggedView
import views.TextFieldView
import views.WrapContainerView

class SwitchFunction(
    @JvmField val tag: Int, @JvmField val target: Any?, @JvmField val arg: Any?, @JvmField val extra: Any?
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * The first resolver is dropped, and tag 5 evaluates the separator with viewResolver instead.
     */
    constructor(
        divider: DividerSpec?,
        resolver: ExpressionResolver,
        view: LinearContainerView,
        viewResolver: ExpressionResolver
    ) : this(5, divider, view, viewResolver)
    /**
     * The widget is not stored. Tag 12 expects the pager as target, the listener holder as arg and
     * the RecyclerView as extra.
     */
    constructor(
        pagerView: PagerView,
        listenerRef: Ref.ObjectRef<Any?>,
        widget: j1_2,
        recyclerView: RecyclerView
    ) : this(12, pagerView, listenerRef, recyclerView)
    /**
     * source is ignored, and the caller chooses the tag.
     */
    constructor(source: Any?, view: View, second: Any?, third: Any?, tag: Int) : this(tag, view, second, third)
    constructor(callback: Function1<*, *>, expressions: ExpressionList, resolver: ExpressionResolver) : this(1, callback, expressions, resolver)

    override fun invoke(p1: Any?) {
        when (tag) {
            // Runs target with arg. If invokeCatching returns an exception, it is passed to
            // handleException with extra as the context.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val exception = UndeliveredCallbacks.invokeCatching(target as (Any?) -> Any?, arg, null)
                if (exception != null) {
                    ExceptionHandlers.handleException(extra as TaskContext, exception)
                }
            }
            1 -> {
                // Evaluates every expression with the resolver and hands the list of results to
                // the callback.
                val values = (arg as ExpressionList).evaluateAll(extra as ExpressionResolver)
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(values)
            }
            2 -> {
                // Only this branch, tag 6, tag 12 and the final branch read p1.
                val cursor = (p1 as CursorSource).cursor()
                // An empty cursor is skipped before moveToFirst. Each row is wrapped, tested by
                // the filter and then marked consumed, whether or not it matched.
                if (cursor.count != 0 && cursor.moveToFirst()) {
                    do {
                        val record = CursorRecord(target as RecordKeyReader, cursor)
                        if ((arg as RecordFilter).invoke(record)) {
                            @Suppress("UNCHECKED_CAST")
                            (extra as LinkedHashSet<Any?>).add(record.key)
                        }
                        record.consumed = true
                    } while (cursor.moveToNext())
                }
            }
            // Tags 3 and 4 compute gravity in the same way from both alignments and differ only in
            // the container view type.
            3 -> {
                val container = target as AlignedContainer
                val resolver = arg as ExpressionResolver
                val horizontal = container.horizontalAlignment.evaluate(resolver)
                val vertical = container.verticalAlignment.evaluate(resolver) as VerticalAlignment
                (extra as LinearContainerView).setGravity(
                    helpers.DivViewHelpers.alignmentGravity(horizontal as HorizontalAlignment, vertical)
                )
            }
            4 -> {
                val container = target as AlignedContainer
                val resolver = arg as ExpressionResolver
                val horizontal = container.horizontalAlignment.evaluate(resolver)
                val vertical = container.verticalAlignment.evaluate(resolver) as VerticalAlignment
                (extra as WrapContainerView).setGravity(
                    helpers.DivViewHelpers.alignmentGravity(horizontal as HorizontalAlignment, vertical)
                )
            }
            // A null divider or separator passes null, which clears any existing divider drawable.
            5 -> {
                var drawable: Drawable? = null
                val separator = (target as DividerSpec?)?.separator
                val view = arg as LinearContainerView
                if (separator != null) {
                    val displayMetrics = view.resources.displayMetrics
                    drawable = helpers.DivViewHelpers.dividerDrawable(separator, displayMetrics, extra as ExpressionResolver)
                }
                view.setDividerDrawable(drawable)
            }
            6 -> {
                val view = p1 as View
                (target as PopupMenuWrapper).renderer.bindView(view, arg as DivItem, extra as ServiceHandle)
            }
            // Applies the spec's style to the view using the session held in arg.
            7 -> {
                val spec = extra as StyledSpec
                val session = arg as SessionState
                ViewStyler.applyStyle(target as StyledView, session, spec.style)
            }
            8 -> {
                val spec = extra as TagSpec
                TaggedHolder.bindTags(target as TaggedView, arg as ExpressionResolver, spec)
            }
            // Text size is evaluated as a Long and clamped before use.
            9 -> {
                val spec = target as TextSpec
                val resolver = arg as ExpressionResolver
                val textSize = (spec.textSize.evaluate(resolver) as Number).toLong()
                // Clamp the value to the Int range
                val high = textSize shr 31
                // Shifting right by 31 gives 0 or -1 only for values inside the Int range. For
                // example, 3000000000 gives 1 and becomes Int.MAX_VALUE, while -5 gives -1 and
                // stays -5.
                val size = if (high != 0L && high != -1L) {
                    if (textSize > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    textSize.toInt()
                }
                val unit = spec.textSizeUnit.evaluate(resolver) as SizeUnit
                val view = extra as TextFieldView
                helpers.DivViewHelpers.applyTextSize(view, size, unit)
                // Letter spacing is scaled against the clamped size, not the raw value.
                helpers.DivViewHelpers.applyLetterSpacing(view, (spec.textSpacing.evaluate(resolver) as Number).toDouble(), size)
            }
            10 -> {
                val resolver = extra as ExpressionResolver
                DecorationApplier.applyDecoration(target as DecoratedView, arg as DecorSpec, resolver)
            }
            11 -> {
                // Refreshing is done only when the grid has an adapter, and the cast throws if the
                // adapter is of another type.
                if ((target as GridContainerView).adapter as GridItemAdapter? != null) {
                    val session = extra as SessionState
                    ItemSpecRefresher.refreshItem(arg as ItemSpec, session.scope)
                }
            }
            12 -> {
                // Looping is changed only when it differs, and then every page is rebound so the
                // adapter reflects the new mode.
                val enabled = p1 as Boolean
                val pager = target as PagerView
                val adapter = pager.viewPager.adapter
                val pageAdapter = adapter as? PageAdapter
                if (pageAdapter != null && pageAdapter.looping != enabled) {
                    pageAdapter.looping = enabled
                    pageAdapter.notifyItemRangeChanged(0, pageAdapter.items.count())
                }
                val recyclerView = extra as RecyclerView
                @Suppress("UNCHECKED_CAST")
                val listenerRef = arg as Ref.ObjectRef<Any?>
                if (enabled) {
                    // The scroll listener is created once and kept in the shared ref, so disabling
                    // later removes the same instance that enabling added.
                    var listener = listenerRef.element as RecyclerView.OnScrollListener?
                    if (listener == null) {
                        listener = KindScrollListener(pager, 1)
                        listenerRef.element = listener
                    }
                    // Each enabling call adds the stored listener again.
                    recyclerView.addOnScrollListener(listener)
                } else {
                    val listener = listenerRef.element as RecyclerView.OnScrollListener?
                    if (listener != null) {
                        recyclerView.removeOnScrollListener(listener)
                    }
                }
            }
            13 -> {
                // Mirrors tag 11 for a pager: the item is refreshed only when the pager has a
                // PageAdapter.
                if ((target as PagerView).viewPager.adapter as PageAdapter? != null) {
                    val session = extra as SessionState
                    ItemSpecRefresher.refreshItem(arg as ItemSpec, session.scope)
                }
            }
            // Computes the title strip height in dp from the text height plus the style's top and
            // bottom paddings and the tab title paddings.
            14 -> {
                val tabs = target as TabsSpec
                val style = tabs.titleStyle ?: TabTitleStyles.defaultStyle
                val paddings = style.paddings
                val resolver = arg as ExpressionResolver
                val lineHeight = style.lineHeight
                // Without a line height the text height is estimated from the font size
                val textHeight = if (lineHeight != null) {
                    (lineHeight.evaluate(resolver) as Number).toLong()
                } else {
                    ((style.fontSize.evaluate(resolver) as Number).toFloat() * 1.3f).toLong()
                }
                val withTop = (paddings.top.evaluate(resolver) as Number).toLong() + textHeight
                val withBottom = (paddings.bottom.evaluate(resolver) as Number).toLong() + withTop
                val titlePaddings = tabs.titlePaddings
                val withTitleTop = (titlePaddings.top.evaluate(resolver) as Number).toLong() + withBottom
                val total = (titlePaddings.bottom.evaluate(resolver) as Number).toLong() + withTitleTop
                val layout = extra as TitleLayout
                val metrics = layout.resources.displayMetrics
                val layoutParams = layout.layoutParams
                // Only the existing layoutParams object is changed.
                layoutParams.height = helpers.DivViewHelpers.dpToPx(total, metrics)
            }
            15 -> {
                val titleLayout = (target as TabsView).titleLayout
                // A null style in extra falls back to the shared default title style.
                val style = extra as TitleStyle? ?: TabTitleStyles.defaultStyle
                TabTitleStyles.applyTitleStyle(titleLayout, arg as ExpressionResolver, style)
            }
            16 -> {
                val style = target as TitleStyle
                val resolver = arg as ExpressionResolver
                // Uses the same Int clamping as tag 9.
                val fontSize = (style.fontSize.evaluate(resolver) as Number).toLong()
                // Clamp the value to the Int range
                val high = fontSize shr 31
                val size = if (high != 0L && high != -1L) {
                    if (fontSize > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    fontSize.toInt()
                }
                val unitExpression = style.fontSizeUnit
                val unit = unitExpression.evaluate(resolver) as SizeUnit
                val textView = extra as TitleTextView
                helpers.DivViewHelpers.applyTextSize(textView, size, unit)
                helpers.DivViewHelpers.applyLetterSpacing(textView, (style.letterSpacing.evaluate(resolver) as Number).toDouble(), size)
                val lineHeight = style.lineHeight
                // Line height is applied with the font size unit, which is evaluated a second
                // time.
                helpers.DivViewHelpers.applyLineHeight(
                    textView,
                    if (lineHeight != null) lineHeight.evaluate(resolver) as Long? else null,
                    unitExpression.evaluate(resolver) as SizeUnit
                )
            }
            17 -> {
                val spec = arg as BorderSpec
                val resolver = extra as ExpressionResolver
                val drawer = target as BorderDrawer
                drawer.update(spec, resolver)
                // Invalidating makes the view redraw with the updated border.
                drawer.targetView.invalidate()
            }
            18 -> {
                val callback = extra as PreDrawCallback
                val observer = arg as ViewTreeObserver
                val sizeTarget = target as ViewSizeResolver<*>
                // A ViewTreeObserver that is no longer alive cannot be changed, so removal falls
                // back to the view's current observer.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(callback)
                } else {
                    sizeTarget.view.viewTreeObserver.removeOnPreDrawListener(callback)
                }
            }
            else -> {
                // Registers a lifecycle observer for the navigation entry only when an owner was
                // passed in and no pending operation carries this fragment's tag.
                val owner = p1 as LifecycleOwner?
                val tracker = target as FragmentTracker
                val fragment = arg as Fragment
                val pending = tracker.pendingOperations.any { (it as Pair<*, *>).second == fragment.tag }
                if (owner != null && !pending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // The observer is added only once the fragment's view lifecycle has reached at
                    // least CREATED.
                    if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                        lifecycle.addObserver(tracker.observerFactory.invoke(extra as NavEntry))
                    }
                }
            }
        }
    }
}
