package pager

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a PagerView; while looping it adds a copy of the last page before the first and of the first after the last. */
abstract class PageAdapter(@JvmField val items: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var looping = false

    override fun getItemCount(): Int = if (looping && items.isNotEmpty()) items.size + 2 else items.size
}
