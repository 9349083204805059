package widget

import android.content.Context
import android.widget.FrameLayout

/** A wrapper whose children are clipped to it only while it needs clipping. */
open class ClippingLayout(context: Context) : FrameLayout(context) {
    private var clipping = true

    fun setNeedClipping(needClipping: Boolean) {
        if (clipping == needClipping) return
        clipping = needClipping
        clipChildren = needClipping
        clipToPadding = needClipping
        invalidate()
    }
}
