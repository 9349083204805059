/*
 * Tests AdUtils' scroll helpers on a real RecyclerView of ten square items in a 250 by 250
 * viewport. Its smoothScrollBy is overridden to record the requested deltas instead of animating,
 * so the scroll offset stays where the test put it.
 */
package ad.helpers

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.SizeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdUtilsScrollTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val scrolls = ArrayList<Pair<Int, Int>>()
    private val exact = View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY)

    private fun list(itemSize: Int, orientation: Int = RecyclerView.VERTICAL) = object : RecyclerView(ctx) {
        override fun smoothScrollBy(dx: Int, dy: Int) { scrolls += dx to dy }
    }.apply {
        layoutManager = LinearLayoutManager(ctx, orientation, false)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 10
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
            override fun onCreateViewHolder(p: ViewGroup, t: Int) =
                object : RecyclerView.ViewHolder(View(ctx).apply { layoutParams = RecyclerView.LayoutParams(itemSize, itemSize) }) {}
        }
        // An exact measure and layout at 250 makes the layout manager attach children for the
        // helpers to read.
        measure(exact, exact); layout(0, 0, 250, 250)
    }

    @Test
    fun visiblePositionPrefersCompletelyVisibleChildren() {
        val rv = list(100)
        // Ten 100-pixel items in 250 pixels: at the top items 0 and 1 are fully shown. After
        // scrolling to the end, items 8 and 9 are fully shown and item 7 is cut off. The two modes
        // agree at the top and differ at the end.
        assertEquals(0, AdUtils.findVisiblePosition(rv, 0))
        assertEquals(0, AdUtils.findVisiblePosition(rv, 1))
        rv.scrollBy(0, 10_000)
        assertEquals(9, AdUtils.findVisiblePosition(rv, 0))
        assertEquals(8, AdUtils.findVisiblePosition(rv, 1))
        val tall = list(300)
        // With 300-pixel items scrolled by 150, no child is fully shown: item 0 spans -150 to 150
        // and item 1 spans 150 to 450, and the two modes pick 0 and 1.
        tall.scrollBy(0, 150)
        assertEquals(0, AdUtils.findVisiblePosition(tall, 0))
        assertEquals(1, AdUtils.findVisiblePosition(tall, 1))
        // A list with no layout manager or children gives -1. Any mode other than 0 or 1 reaches a
        // when that has no matching branch.
        assertEquals(-1, AdUtils.findVisiblePosition(RecyclerView(ctx), 0))
        assertThrows(NoWhenBranchMatchedException::class.java) { AdUtils.findVisiblePosition(rv, 2) }
    }

    @Test
    fun smoothScrollGoesToAnOffsetGivenInUnits() {
        val metrics = DisplayMetrics().apply { density = 2f; scaledDensity = 3f }
        val rv = list(100)
        // The offset stays at 120, and each recorded dy is the target in pixels less 120. So 300
        // px gives 180, 100 dp at density 2 is 200 and gives 80, and 100 sp at scaled density 3 is
        // 300 and gives 180. The horizontal list starts at 0, so 50 px gives dx 50.
        rv.scrollBy(0, 120)
        assertEquals(120, rv.computeVerticalScrollOffset())
        AdUtils.smoothScrollByUnit(rv, 300, SizeUnit.PIXEL, metrics)
        AdUtils.smoothScrollByUnit(rv, 100, SizeUnit.DP, metrics)
        AdUtils.smoothScrollByUnit(rv, 100, SizeUnit.SP, metrics)
        AdUtils.smoothScrollByUnit(list(100, RecyclerView.HORIZONTAL), 50, SizeUnit.PIXEL, metrics)
        assertEquals(listOf(0 to 180, 0 to 80, 0 to 180, 50 to 0), scrolls)
    }

    @Test
    fun remainingScrollIsRangeLessTheVisibleExtent() {
        // The padding is set before measuring again. The expected value is the 1000-pixel range
        // less the 250-pixel height, plus the 30 pixels of padding.
        val rv = list(100).apply { setPadding(0, 10, 0, 20); measure(exact, exact); layout(0, 0, 250, 250) }
        assertEquals(1000 - 250 + 30, AdUtils.getRemainingScroll(rv))
        assertEquals(1000 - 250, AdUtils.getRemainingScroll(list(100, RecyclerView.HORIZONTAL)))
    }
}
