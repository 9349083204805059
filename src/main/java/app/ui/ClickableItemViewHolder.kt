package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.config.ModClickListener
import databinding.ModCardBinding

/** A card mod row (ModAdapter's display type 0). */
class ClickableItemViewHolder(val clickListener: ModClickListener, val binding: ModCardBinding) :
    RecyclerView.ViewHolder(binding.itemLinear)
