package actions

import ad.helpers.MenuEntry
import android.view.View
import expressions.ExpressionResolver

/** Runs the action of the menu entry at index, picked from the menu of rootView. */
fun interface MenuActionHandler {
    fun onItemClick(rootView: View, entry: MenuEntry, resolver: ExpressionResolver, index: Int): Boolean
}
