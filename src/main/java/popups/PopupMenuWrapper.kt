package popups

import android.content.Context
import android.view.View
import menus.MenuModel
import menus.MenuPopup

/** A popup menu and its payload: the popup that shows one built on an anchor, or the item group a menu button carries. */
class PopupMenuWrapper(@JvmField val menu: Any?, @JvmField val payload: Any?) {
    constructor(context: Context, anchor: View) : this(MenuModel(context), anchor)

    private constructor(menu: MenuModel, anchor: View) : this(menu, MenuPopup(anchor.context, menu, anchor))
}
