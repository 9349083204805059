/*
 * Draws a text badge centred in its bounds. Its text, paint and half sizes in textState are set
 * from outside, and its intrinsic size is twice those half sizes.
 */
package app.badge

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** A badge that draws a count centred in its bounds; BadgeRenderer fills its text state. */
class CountDrawable : Drawable() {
    class TextState {
        var text = ""
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val textBounds = Rect()
        var halfWidth = 0f
        var halfHeight = 0f
    }

    val textState = TextState()

    override fun getIntrinsicWidth(): Int = (textState.halfWidth * 2).toInt()

    override fun getIntrinsicHeight(): Int = (textState.halfHeight * 2).toInt()

    override fun draw(canvas: Canvas) {
        val s = textState
        // Text starts halfWidth left of centre with its baseline halfHeight below it; in bounds
        // from x 0 to 40 with halfWidth 8, it starts at x 12.
        canvas.drawText(s.text, bounds.exactCenterX() - s.halfWidth, bounds.exactCenterY() + s.halfHeight, s.paint)
    }

    override fun setAlpha(alpha: Int) {
        textState.paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textState.paint.colorFilter = colorFilter
    }

    /**
     * Always reports translucent, whatever the paint's alpha.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
