/*
 * Draws drawables onto a canvas, each centered vertically in the renderer's height.
 * drawIconWithCount first draws a base icon through drawIcon, then updates a CountDrawable's text
 * and draws it at the same x. applyMeasureSpec overwrites width and height, so it must run before
 * drawing for the new size to take effect.
 */
package app.dispatch

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import app.badge.CountDrawable

class BadgeRenderer(
    var width: Int, var height: Int
) {

    /**
     * Centers d on x horizontally and on height / 2 vertically, using integer halves of its
     * intrinsic size. For example, a 24×24 drawable with x = 50 and height = 40 gets bounds (38,
     * 8, 62, 32). An odd width of 25 halves to 12, so the drawn width is 24. A null drawable draws
     * nothing.
     */
    fun drawIcon(canvas: Canvas, d: Drawable?, x: Int) {
        if (d == null) return
        d.setBounds(
            x - d.intrinsicWidth / 2,
            height / 2 - d.intrinsicHeight / 2,
            x + d.intrinsicWidth / 2,
            height / 2 + d.intrinsicHeight / 2
        )
        d.draw(canvas)
    }

    fun drawIconWithCount(canvas: Canvas, x: Int, d: Drawable?, count: Int, icon: CountDrawable?) {
        drawIcon(canvas, d, x)
        icon?.let {
            val label = count.toString()
            // The text bounds and half sizes are recomputed from the new label before
            // invalidateSelf and the draw, so the count is laid out for the current number.
            it.textState.apply {
                this.text = label
                this.paint.getTextBounds(label, 0, label.length, this.textBounds)
                this.halfWidth = this.paint.measureText(this.text) / 2.0f
                this.halfHeight = this.textBounds.height() / 2.0f
                it.invalidateSelf()
                drawIcon(canvas, it, x)
            }
        }
    }

    fun getMeasureMode(): Int {
        return when (height) {
            2 -> 10
            5 -> 11
            22 -> 1073741824
            23 -> 15
            29 -> 12
            42 -> 16
            else -> 0
        }
    }

    /**
     * EXACTLY makes the renderer square at the given size. AT_MOST and UNSPECIFIED reset width to
     * 0 and set only the height.
     */
    fun applyMeasureSpec(measureSpec: Int) {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            View.MeasureSpec.AT_MOST -> {
                width = 0
                height = size
            }

            View.MeasureSpec.UNSPECIFIED -> {
                width = 0
                height = 32768
            }

            View.MeasureSpec.EXACTLY -> {
                width = size
                height = size
            }
        }

    }

    constructor(i: Int) : this(0, 0)
    constructor() : this(0, 32768)


    /**
     * Stretches d horizontally from left to right, while its height stays intrinsic and vertically
     * centered like drawIcon.
     */
    fun drawIconInBounds(canvas: Canvas, d: Drawable?, left: Int, right: Int) {
        if (d == null) return
        d.setBounds(
            left, height / 2 - d.intrinsicHeight / 2, right, height / 2 + d.intrinsicHeight / 2
        )
        d.draw(canvas)
    }

}
