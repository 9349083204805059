package menus

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** The menu of a popup: appcompat's MenuBuilder, and the items added to it through addItem. */
class MenuModel(context: Context) : MenuBuilder(context) {
    @JvmField val items = ArrayList<Item>()

    fun addItem(group: Int, id: Int, order: Int, title: CharSequence): Item = Item(add(group, id, order, title)).also { items.add(it) }

    class Item(@JvmField val menuItem: MenuItem) {
        var clickListener: MenuItem.OnMenuItemClickListener? = null
            set(value) {
                field = value
                menuItem.setOnMenuItemClickListener(value)
            }
    }
}
