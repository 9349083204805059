/*
 * Measures and places children in wrapping lines. onMeasure measures the children, then runs place
 * without positioning them to get the size of the block they fill, and keeps that size in
 * contentWidth and contentHeight. onLayout aligns that stored block inside the padded box by
 * gravity, then runs place again to position each child from the block's corner. onLayout
 * therefore relies on a measure pass having run first.
 */
package widget

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/** Lays its children out in lines that wrap: rows for direction 0, columns for 1; the block sits by gravity. */
open class WrapLayout(context: Context) : ViewGroup(context) {
    private var direction = 0
    private var gravity = Gravity.START or Gravity.TOP
    private var contentWidth = 0
    private var contentHeight = 0

    fun setWrapDirection(value: Int) { if (direction != value) { direction = value; requestLayout() } }

    fun setGravity(value: Int) { if (gravity != value) { gravity = value; requestLayout() } }

    /** Places the visible children from (x0, y0) and returns the size of the block they fill. */
    private fun place(limit: Int, x0: Int, y0: Int, apply: Boolean): Pair<Int, Int> {
        val rows = direction == 0
        var main = 0; var cross = 0; var line = 0; var maxMain = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val m = if (rows) child.measuredWidth else child.measuredHeight
            val c = if (rows) child.measuredHeight else child.measuredWidth
            // A new line starts only when the child would pass the limit and is not the first on
            // its line, so a child larger than the limit still gets a line of its own. Example in
            // rows with limit 100 and widths 60, 50, 30: 60 goes at 0, 50 overflows and starts
            // line two at 0, and 30 follows at 50.
            if (main > 0 && main + m > limit) { cross += line; main = 0; line = 0 }
            if (apply) {
                val x = x0 + if (rows) main else cross
                val y = y0 + if (rows) cross else main
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            }
            main += m; line = max(line, c); maxMain = max(maxMain, main)
        }
        cross += line
        // Maps the main and cross totals back to width and height: for rows that is the widest
        // line and the summed line heights.
        return if (rows) maxMain to cross else cross to maxMain
    }

    private fun limit(width: Int, height: Int) = if (direction == 0) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val spec = if (direction == 0) widthMeasureSpec else heightMeasureSpec
        // An unspecified size sets no limit, so the lines never wrap.
        val free = if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(spec)
        val (w, h) = place(if (direction == 0) free - paddingLeft - paddingRight else free - paddingTop - paddingBottom, 0, 0, false)
        contentWidth = w; contentHeight = h
        // resolveSize fits the padded content size to the parent's spec.
        setMeasuredDimension(resolveSize(w + paddingLeft + paddingRight, widthMeasureSpec), resolveSize(h + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val box = Rect(paddingLeft, paddingTop, r - l - paddingRight, b - t - paddingBottom)
        val block = Rect()
        Gravity.apply(gravity, contentWidth, contentHeight, box, block, layoutDirection)
        place(limit(r - l, b - t), block.left, block.top, true)
    }
}
