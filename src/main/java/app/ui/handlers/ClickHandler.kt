package app.ui.handlers

import android.view.View
import app.ui.ClickableItemViewHolder
import com.apps.fluity.dolli.mods.data.Mod
import holders.ModViewHolder

/** A tap on a mod row: kind 2 for a card row, any other kind for a compact row; the row's listener gets the mod. */
class ClickHandler(private val kind: Int, private val holder: Any, private val mod: Mod) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (holder as ClickableItemViewHolder).clickListener.onModClick(mod)
            else -> (holder as ModViewHolder).clickListener.onModClick(mod)
        }
    }
}
