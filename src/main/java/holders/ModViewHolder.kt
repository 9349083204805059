package holders

import androidx.recyclerview.widget.RecyclerView
import app.config.ModClickListener
import databinding.ModItemBinding

/** A compact mod row (ModAdapter's display type other than 0). */
class ModViewHolder(val clickListener: ModClickListener, val binding: ModItemBinding) :
    RecyclerView.ViewHolder(binding.itemLinear)
