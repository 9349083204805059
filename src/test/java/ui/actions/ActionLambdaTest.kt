/*
 * Checks behaviours that ActionLambda picks by its integer code and applies in invoke to the
 * target it wraps. Code 24 sets clipping on a ClippingLayout, 26 sets the orientation of a
 * WrapContainerView, 27 sets the column count of a ColumnsLayout and 1 passes a VariableUpdate to
 * a VariableTracker. SwitchFunction with code 4 applies an AlignedContainer's alignment to the
 * wrap view. Views are measured and laid out by hand with specs from the exact helper.
 */
package ui.actions

import ad.helpers.Orientation
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.SwitchFunction
import app.render.CallbackList
import expressions.ExpressionResolver
import expressions.Expression
import model.AlignedContainer
import model.HorizontalAlignment
import model.VerticalAlignment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import updates.VariableUpdate
import variables.VariableTracker
import views.WrapContainerView
import widget.ClippingLayout
import widget.ColumnsLayout

@RunWith(RobolectricTestRunner::class)
class ActionLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val exact = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }

    @Test
    fun clippingOffAlsoUnclipsTheParentButOnLeavesIt() {
        val parent = FrameLayout(ctx)
        val wrapper = ClippingLayout(ctx).also { parent.addView(it) }
        // Turning clipping off clears it on both the wrapper and its parent. Turning it on again
        // sets it only on the wrapper and leaves the parent unclipped.
        ActionLambda(wrapper, 24).invoke(false)
        assertFalse(wrapper.clipChildren || parent.clipChildren)
        ActionLambda(wrapper, 24).invoke(true)
        assertTrue(wrapper.clipChildren)
        assertFalse(parent.clipChildren)
    }

    @Test
    fun wrapLayoutBreaksLinesAndPlacesTheBlockByGravity() {
        val wrap = WrapContainerView(ctx)
        val kids = List(3) { View(ctx).also { v -> wrap.addView(v, ViewGroup.LayoutParams(40, 10)) } }
        fun pos() = kids.map { it.left to it.top }
        ActionLambda(wrap, 26).invoke(Orientation.HORIZONTAL)
        // Three 40 px children in a 100 px width: two fit on the first line (80 px) and the third
        // wraps, so two 10 px lines give a height of 20.
        wrap.measure(exact(100), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(100 to 20, wrap.measuredWidth to wrap.measuredHeight)
        wrap.layout(0, 0, 100, 40)
        assertEquals(listOf(0 to 0, 40 to 0, 0 to 10), pos())
        val align = AlignedContainer(Expression(HorizontalAlignment.RIGHT), Expression(VerticalAlignment.BOTTOM))
        SwitchFunction(4, align, ExpressionResolver(), wrap).invoke(null)
        wrap.measure(exact(100), exact(40)); wrap.layout(0, 0, 100, 40)
        // With right and bottom alignment, the 80 by 20 block sits in 100 by 40 at x 20 and y 20,
        // and the wrapped child moves to 20, 30.
        assertEquals(listOf(20 to 20, 60 to 20, 20 to 30), pos())
        ActionLambda(wrap, 26).invoke(Orientation.VERTICAL)
        SwitchFunction(4, AlignedContainer(Expression(HorizontalAlignment.LEFT), Expression(VerticalAlignment.TOP)), ExpressionResolver(), wrap).invoke(null)
        wrap.measure(exact(100), exact(25)); wrap.layout(0, 0, 100, 25)
        // Vertically, a 25 px height holds two 10 px children per column, so the third child
        // starts a second column at x 40.
        assertEquals(listOf(0 to 0, 0 to 10, 40 to 0), pos())
    }

    @Test
    fun columnCountSaturatesToIntRange() {
        val grid = ColumnsLayout(ctx)
        ActionLambda(grid, 27).invoke(4L)
        assertEquals(4, grid.columnCount)
        // 3,000,000,000 is above Int.MAX_VALUE (2,147,483,647), so the count is held at the
        // maximum instead of wrapping to a negative value.
        ActionLambda(grid, 27).invoke(3_000_000_000L)
        assertEquals(Int.MAX_VALUE, grid.columnCount)
    }

    @Test
    fun variableUpdateClearsPendingAndRunsDependentCallbacks() {
        val tracker = VariableTracker()
        val ran = ArrayList<String>()
        tracker.dependents["x"] = linkedSetOf("e1", "e2")
        tracker.pending += listOf("e1", "e2", "e3")
        // e1's callback empties x's dependents while the update is running them, yet e2's two
        // callbacks must still run, in order.
        tracker.callbacks["e1"] = CallbackList().apply { items.add({ ran += "e1"; tracker.dependents["x"]!!.clear() }) }
        tracker.callbacks["e2"] = CallbackList().apply { items.add({ ran += "e2a" }); items.add({ ran += "e2b" }) }
        ActionLambda(tracker, 1).invoke(VariableUpdate("x", 1))
        assertEquals(listOf("e1", "e2a", "e2b"), ran)
        // Only ids that depended on x are removed from pending, so e3 stays.
        assertEquals(setOf("e3"), tracker.pending)
        // x now has no dependents and y never had any, so this update runs no callbacks.
        ActionLambda(tracker, 1).invoke(VariableUpdate("y", 1))
        assertEquals(3, ran.size)
    }
}
