/*
 * Checks BadgeRenderer's drawing geometry on a 100 by 40 canvas and how it takes its size from a
 * MeasureSpec. Icons are centred vertically on the row, either around a centre x or stretched
 * between two x bounds. A count badge gets its text and measured half sizes stored in its text
 * state and is then centred on the given point.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View.MeasureSpec
import app.badge.CountDrawable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgeRendererTest {
    @Test
    fun iconsAreCentredOnTheRowAndTheCountIsMeasured() {
        val canvas = Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888))
        val r = BadgeRenderer(100, 40)
        val icon = GradientDrawable().apply { setSize(10, 20) }
        r.drawIcon(canvas, icon, 50)
        // The 10 by 20 icon centred on x 50 in a 40 high row: left 50 - 5 = 45, top (40 - 20) / 2
        // = 10.
        assertEquals(Rect(45, 10, 55, 30), icon.bounds)
        r.drawIconInBounds(canvas, icon, 5, 95)
        assertEquals(Rect(5, 10, 95, 30), icon.bounds)
        val count = CountDrawable()
        r.drawIconWithCount(canvas, 30, null, 128, count)
        val s = count.textState
        assertEquals("128", s.text)
        assertEquals(s.paint.measureText("128") / 2, s.halfWidth, 0f)
        val b = Rect().also { s.paint.getTextBounds("128", 0, 3, it) }
        assertEquals(b.height() / 2f, s.halfHeight, 0f)
        val w = count.intrinsicWidth; val h = count.intrinsicHeight
        // The badge is centred on x 30 and on the row middle, 40 / 2 = 20, using its intrinsic
        // width and height.
        assertEquals(Rect(30 - w / 2, 20 - h / 2, 30 + w / 2, 20 + h / 2), count.bounds)
    }

    @Test
    fun measureSpecSetsSizeByMode() {
        val r = BadgeRenderer()
        // EXACTLY sets both sides to 70, AT_MOST sets only the height to the bound and leaves
        // width 0, and UNSPECIFIED sets the height to 32768.
        r.applyMeasureSpec(MeasureSpec.makeMeasureSpec(70, MeasureSpec.EXACTLY))
        assertEquals(70 to 70, r.width to r.height)
        r.applyMeasureSpec(MeasureSpec.makeMeasureSpec(90, MeasureSpec.AT_MOST))
        assertEquals(0 to 90, r.width to r.height)
        r.applyMeasureSpec(MeasureSpec.makeMeasureSpec(5, MeasureSpec.UNSPECIFIED))
        assertEquals(0 to 32768, r.width to r.height)
    }
}
