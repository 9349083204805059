/*
 * Method draw builds a BitmapShader that scales the bitmap to cover bounds and centres it, then
 * paints bounds with it, so the overflow is cut off. The shader is cached until the bounds change.
 */
package drawables

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.max

/** Draws its bitmap scaled to cover its bounds and cropped to them; the shader is rebuilt while dirty. */
class CroppedDrawable : Drawable() {
    @JvmField var bitmap: Bitmap? = null
    @JvmField var shader: Shader? = null
    /**
     * Only onBoundsChange sets this, and setting bitmap does not. A shader built for the previous
     * bitmap stays in use until dirty is set or shader is cleared.
     */
    @JvmField var dirty = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        val bitmap = bitmap ?: return
        if (dirty || shader == null) {
            // The larger ratio makes both sides cover the bounds. For example, a 100x50 bitmap in
            // 200x200 bounds gets scale 4 and becomes 400x200. The x offset (200-400)/2 = -100
            // then centres it.
            val scale = max(bounds.width() / bitmap.width.toFloat(), bounds.height() / bitmap.height.toFloat())
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate(bounds.left + (bounds.width() - bitmap.width * scale) / 2, bounds.top + (bounds.height() - bitmap.height * scale) / 2)
            }
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }
            dirty = false
        }
        paint.shader = shader
        canvas.drawRect(bounds, paint)
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) { dirty = true }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha; invalidateSelf() }

    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter; invalidateSelf() }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
