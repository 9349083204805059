package views

import android.content.Context
import android.widget.LinearLayout
import titles.TitleLayout

/** Tabs: the row of titles above their content. */
class TabsView(context: Context) : LinearLayout(context) {
    @JvmField val titleLayout = TitleLayout(context).also { orientation = VERTICAL; addView(it) }
}
