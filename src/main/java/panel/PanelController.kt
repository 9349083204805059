package panel

import android.view.View

/** A sliding panel: its view and how far it is slid, in pixels. */
class PanelController(@JvmField val view: View) {
    @JvmField var slideOffset = 0f

    fun setOffset(offset: Float) {
        slideOffset = offset
    }
}
