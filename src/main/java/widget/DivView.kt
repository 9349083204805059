package widget

import android.content.Context
import android.widget.FrameLayout
import paths.DivPath

/** The root view of a div; swipeOutCallback runs when its swipe-out animation ends. */
open class DivView(context: Context) : FrameLayout(context) {
    @JvmField var swipeOutCallback: (() -> Unit)? = null
    @JvmField var divPath: DivPath? = null

    fun getPath(): DivPath? = divPath
}
