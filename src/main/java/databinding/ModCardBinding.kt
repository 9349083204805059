/*
 * Method bind finds the picture, title and price label by id under the given view. It casts that
 * view itself to ConstraintLayout as itemLinear, so a root of another type fails with
 * ClassCastException.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R
import lookup.ViewLookup

/** The card mod row (mod_item): picture, title and price label on a tinted card that takes the click. */
class ModCardBinding(
    val itemLinear: ConstraintLayout, val imageView: ImageView, val textView: TextView, val premiumItemBtn: TextView
) {
    companion object {
        fun bind(view: View): ModCardBinding {
            // id follows the current lookup, so the thrown message names the first missing view,
            // such as R.id.text_view when the image exists.
            var id = R.id.image_view
            val image = ViewLookup.findView<ImageView>(id, view)
            if (image != null) {
                id = R.id.text_view
                val text = ViewLookup.findView<TextView>(id, view)
                if (text != null) {
                    id = R.id.premium_item_btn
                    val label = ViewLookup.findView<TextView>(id, view)
                    if (label != null) return ModCardBinding(view as ConstraintLayout, image, text, label)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
