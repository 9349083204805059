package views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A grid of items, shown through its GridItemAdapter. */
class GridContainerView(context: Context) : RecyclerView(context)
