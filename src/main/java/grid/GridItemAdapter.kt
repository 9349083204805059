package grid

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a GridContainerView. */
abstract class GridItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
