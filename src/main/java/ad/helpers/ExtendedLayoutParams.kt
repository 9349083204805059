package ad.helpers

import android.view.ViewGroup

/** Margin layout params that also carry the view's horizontal and vertical alignment rules in its parent. */
open class ExtendedLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField var horizontalRule = 0
    @JvmField var verticalRule = 0
}
