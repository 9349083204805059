package actions

import ad.helpers.MenuEntry
import android.view.MenuItem
import android.view.View
import expressions.ExpressionResolver

/** Hands a click on the popup's item at index to the handler. */
class MenuItemClickListener(
    private val rootView: View,
    private val entry: MenuEntry,
    private val resolver: ExpressionResolver,
    private val handler: MenuActionHandler,
    private val index: Int,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = handler.onItemClick(rootView, entry, resolver, index)
}
