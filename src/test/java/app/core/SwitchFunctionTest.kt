/*
 * Drives SwitchFunction through five of its cases under Robolectric, each picked by the integer
 * passed first with the arguments that follow. Case 14 sets a tab title view's height, 9 styles a
 * text field, 2 collects keys of filtered cursor rows, 0 sends a callback failure to the context's
 * exception handler, and 12 toggles pager looping. Every case is invoked through invoke and
 * checked only by its effects on the objects passed in.
 */
package app.core

import model.SizeUnit
import android.database.MatrixCursor
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import expressions.ExpressionResolver
import expressions.Expression
import kotlinx.coroutines.CoroutineExceptionHandler
import model.EdgeInsets
import model.TabsSpec
import model.TextSpec
import model.TitleStyle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pager.PageAdapter
import records.RecordKeyReader
import filters.RecordFilter
import storage.CursorSource
import titles.TitleLayout
import views.PagerView
import views.TextFieldView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class SwitchFunctionTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Builds an Expression from a literal and an optional variable name; a named one takes its
     * value from the resolver's variables, as lh and size show below.
     */
    private fun f(v: Any?, name: String? = null) = Expression(v, name)

    @Test
    fun tabTitleHeightSumsTextHeightAndPaddings() {
        val layout = TitleLayout(ctx).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        // Converts dp to pixels with the test display's density, since the layout height is in
        // pixels.
        val dp = { v: Int -> (v * layout.resources.displayMetrics.density).roundToInt() }
        val style = TitleStyle(f(12L), f(SizeUnit.SP), f(0.0), null, EdgeInsets(f(4L), f(4L)))
        // The height is the 15 px text height plus the title paddings 4 + 4 and the tab paddings 6
        // + 6, giving 35 dp.
        SwitchFunction(14, TabsSpec(style, EdgeInsets(f(6L), f(6L))), ExpressionResolver(), layout).invoke(null)
        assertEquals(dp(35), layout.layoutParams.height) // 12 * 1.3 = 15.6 truncated to 15
        val lined = TitleStyle(f(12L), f(SizeUnit.SP), f(0.0), f(0L, "lh"), EdgeInsets(f(4L), f(4L)))
        // The lh variable gives a line height of 20 that takes the place of the text height, so 20
        // + 4 + 4 with zero tab padding gives 28 dp.
        SwitchFunction(14, TabsSpec(lined, EdgeInsets(f(0L), f(0L))), ExpressionResolver(hashMapOf("lh" to 20L)), layout).invoke(null)
        assertEquals(dp(28), layout.layoutParams.height)
        // With no title style the expected height still holds 15 + 6 + 6 as in the first case, and
        // the tab paddings 1 + 1 add 2.
        SwitchFunction(14, TabsSpec(null, EdgeInsets(f(1L), f(1L))), ExpressionResolver(), layout).invoke(null)
        assertEquals(dp(15 + 6 + 6 + 2), layout.layoutParams.height)
    }

    @Test
    fun textSizeClampsToIntRangeAndSpacingUsesClampedSize() {
        val view = TextFieldView(ctx)
        val vars = hashMapOf<String, Any?>("size" to 20L)
        val resolver = ExpressionResolver(vars)
        SwitchFunction(9, TextSpec(f(0L, "size"), f(SizeUnit.PIXEL), f(4.0)), resolver, view).invoke(null)
        assertEquals(20f, view.textSize, 0f)
        // Letter spacing is the 4.0 value divided by the 20 px size: 0.2.
        assertEquals(0.2f, view.letterSpacing, 1e-6f)
        // 3,000,000,000 is past Int.MAX_VALUE, so the size clamps to Int.MAX_VALUE, and a spacing
        // of Int.MAX_VALUE divided by that clamped size gives 1.
        vars["size"] = 3_000_000_000L
        SwitchFunction(9, TextSpec(f(0L, "size"), f(SizeUnit.PIXEL), f(Int.MAX_VALUE.toDouble())), resolver, view).invoke(null)
        assertEquals(Int.MAX_VALUE.toFloat(), view.textSize, 0f)
        assertEquals(1f, view.letterSpacing, 1e-6f)
    }

    @Test
    fun cursorRowsPassingTheFilterAddTheirKeys() {
        // The key reader takes column 0 of the current row, and the filter drops the record whose
        // key is b.
        val binder = RecordKeyReader { it.getString(0) }
        val filter = RecordFilter { it.key != "b" }
        val keys = LinkedHashSet<Any?>()
        val cursor = MatrixCursor(arrayOf("k")).apply { addRow(arrayOf("a")); addRow(arrayOf("b")); addRow(arrayOf("c")) }
        // Case 2 reads every row of the cursor from the source and adds the keys that pass the
        // filter; the LinkedHashSet keeps row order, a then c.
        SwitchFunction(2, binder, filter, keys).invoke(CursorSource { cursor })
        assertEquals(listOf("a", "c"), keys.toList())
        cursor.close()
    }

    @Test
    fun undeliveredCallbackFailureGoesToTheContextHandler() {
        var caught: Throwable? = null
        val context = CoroutineExceptionHandler { _, e -> caught = e }
        val boom = IllegalStateException("boom")
        SwitchFunction(0, { _: Any? -> throw boom }, "x", context).invoke(null)
        // The thrown exception reaches the handler wrapped, as the cause of the throwable it
        // receives.
        assertSame(boom, caught?.cause)
    }

    @Test
    fun pagerLoopingNotifiesOnChangeAndReusesItsScrollListener() {
        val pager = PagerView(ctx)
        val adapter = object : PageAdapter(listOf(1, 2, 3)) {
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(TitleLayout(ctx)) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
        }
        pager.viewPager.adapter = adapter
        val changes = ArrayList<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int) { changes += start to count }
        })
        val added = ArrayList<Any>()
        val removed = ArrayList<Any>()
        // Records listener add and remove calls instead of acting on them, so the test sees which
        // listener object case 12 passes.
        val rv = object : RecyclerView(ctx) {
            override fun addOnScrollListener(l: OnScrollListener) { added += l }
            override fun removeOnScrollListener(l: OnScrollListener) { removed += l }
        }
        // Case 12 keeps its scroll listener in this ref, which lets the test compare it with the
        // recorded calls.
        val ref = Ref.ObjectRef<Any?>()
        val fn = SwitchFunction(12, pager, ref, rv)
        fn.invoke(true)
        assertTrue(adapter.looping)
        // Turning looping on reports all three items as one changed range starting at 0.
        assertEquals(listOf(0 to 3), changes)
        assertSame(ref.element, added.single())
        // A second true while looping is already on sends no further change.
        fn.invoke(true)
        assertEquals(1, changes.size)
        // Turning looping off sends one more change and removes the same listener it added.
        fn.invoke(false)
        assertFalse(adapter.looping)
        assertEquals(2, changes.size)
        assertEquals(listOf(ref.element), removed)
        // Turning looping on again adds the stored listener instead of a new one.
        fn.invoke(true)
        assertTrue(added.all { it === ref.element })
    }
}
