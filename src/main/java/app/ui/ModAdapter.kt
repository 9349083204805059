/*
 * Shows a list of mods in one of two layouts chosen by displayType. 0 gives a card with the title,
 * a colour-coded price button and an image, and any other value gives an image tile with a premium
 * badge. Creation and binding both branch on the same unchanging displayType, so each holder can
 * be cast back to the class its branch created. Each bind loads the mod's image through
 * ImageLoaders and attaches a ClickHandler carrying the holder and mod, with a different code for
 * each layout.
 */
package app.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.premium.PremiumState
import app.ui.handlers.ClickHandler
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.mods.data.Mod
import databinding.ModItemBinding
import app.config.ModClickListener
import holders.ModViewHolder
import images.ImageLoaders
import images.ImageRequestBuilder
import java.util.ArrayList
import androidx.core.content.res.ResourcesCompat
import lookup.ViewLookup
import databinding.ModCardBinding

/**
 * Positions map one to one onto mods indices, so the list order is the display order.
 */
class ModAdapter(
    val mods: ArrayList<Mod>,
    val clickListener: ModClickListener,
    val displayType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both layouts show one row per mod, so the count is mods.size whatever displayType is.
     */
    override fun getItemCount(): Int {
        return when (displayType) {
            0 -> {
                mods.size
            }
            else -> {
                mods.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (displayType) {
            0 -> {
                // Inflated with attachToRoot false so that RecyclerView can attach the view
                // itself; the generated binding is kept in the holder.
                val view = ModCardBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.mod_item, parent, false))
                ClickableItemViewHolder(clickListener, view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558685, parent, false)

                // look up the item's child views by id; a missing one fails with its resource name
                var missingId = 2131362387
                val itemImageView = ViewLookup.findView<View>(2131362387, view) as ImageView?
                if (itemImageView != null) {
                    missingId = 2131362995
                    val premiumBadge = ViewLookup.findView<View>(2131362995, view) as FrameLayout?
                    if (premiumBadge != null) {
                        // The root view must be a FrameLayout, and any other root type fails this
                        // cast with ClassCastException.
                        val binding = ModItemBinding(view as FrameLayout, itemImageView, premiumBadge)
                        return ModViewHolder(clickListener, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (displayType) {
            0 -> {
                holder as ClickableItemViewHolder
                val mod = mods[position]

                holder.binding.textView.text = mod.title.rendered

                val premiumItemBtn = holder.binding.premiumItemBtn
                val itemLinear = holder.binding.itemLinear

                // Both branches set the tint and button text on every bind, because a recycled
                // holder still shows the previous mod's values. Premium mods get the secondary
                // colour and free ones green.
                if (mod.forPremiumUser) {
                    itemLinear.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            itemLinear.context.resources,
                            R.color.secondary,
                            null
                        )
                    )

                    // The button reads download only when premium status is true; a false or a not
                    // yet known null status both show buy.
                    if (PremiumState.status.value != null) {
                        if (PremiumState.status.value == true) premiumItemBtn.setText(R.string.download)
                        else premiumItemBtn.setText(R.string.buy)
                    } else premiumItemBtn.setText(R.string.buy)
                } else {
                    itemLinear.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            itemLinear.context.resources,
                            R.color.green,
                            null
                        )
                    )

                    premiumItemBtn.setText(R.string.free)
                }

                val imageView = holder.binding.imageView
                val imageLoader = ImageLoaders.get(imageView.context)
                // Each bind builds a new request aimed at this row's image view, with mod.media as
                // the source.
                val request = ImageRequestBuilder(imageView.context)
                request.data = mod.media
                request.target(imageView)
                request.listener = ClickableItemImageListener(holder)
                imageLoader.enqueue(request.build())

                // handle view clicks with the click listener
                itemLinear.setOnClickListener(ClickHandler(2, holder, mod))
            }

            else -> {
                holder as ModViewHolder
                val mod = mods[position]

                // The badge is set on every bind, shown for premium mods and hidden for others,
                // for the same recycling reason as the card tint.
                if (mod.forPremiumUser) holder.binding.premiumBadge.visibility = View.VISIBLE
                else holder.binding.premiumBadge.visibility = View.GONE

                val itemImageView = holder.binding.itemImageView
                val imageLoader = ImageLoaders.get(itemImageView.context)
                val request = ImageRequestBuilder(itemImageView.context)
                request.data = mod.media
                request.target(itemImageView)
                // Uses the same loading path as the card layout, aimed at the tile's image view.
                request.listener = ClickableItemImageListener(holder)
                imageLoader.enqueue(request.build())

                // handle view clicks with the click listener
                holder.binding.itemLinear.setOnClickListener(ClickHandler(5, holder, mod))
            }
        }
    }
}
