package menus

import android.content.Context
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper

/** Shows a menu in a popup anchored to anchorView. */
class MenuPopup(context: Context, menu: MenuBuilder, @JvmField val anchorView: View?) : MenuPopupHelper(context, menu) {
    init {
        if (anchorView != null) setAnchorView(anchorView)
    }

    /** Shows the popup, at (x, y) from the anchor when useOffsets is set. */
    fun showPopup(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
        if (useOffsets) show(x, y) else show()
    }
}
