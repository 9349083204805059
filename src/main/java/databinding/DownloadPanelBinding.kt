/*
 * Method bind looks up the panel's children by id in a fixed order and builds the binding only
 * when all five are found. The view it is given becomes root.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.apps.fluity.dolli.R
import lookup.ViewLookup

/** The download panel included in the details screen: picture, title, and the button with its text and progress. */
class DownloadPanelBinding(
    val root: View, val thumb: ImageView, val title: TextView,
    val button: View, val buttonLoader: ProgressBar, val buttonText: TextView
) {
    companion object {
        fun bind(view: View): DownloadPanelBinding {
            // id is updated before each lookup, so the exception names the first missing view. For
            // example, it names R.id.title when thumb is found but title is not.
            var id = R.id.thumb
            val thumb = ViewLookup.findView<ImageView>(id, view)
            if (thumb != null) {
                id = R.id.title
                val title = ViewLookup.findView<TextView>(id, view)
                if (title != null) {
                    id = R.id.button
                    val button = ViewLookup.findView<View>(id, view)
                    if (button != null) {
                        id = R.id.button_loader
                        val loader = ViewLookup.findView<ProgressBar>(id, view)
                        if (loader != null) {
                            id = R.id.button_text
                            val text = ViewLookup.findView<TextView>(id, view)
                            if (text != null) return DownloadPanelBinding(view, thumb, title, button, loader, text)
                        }
                    }
                }
            }
            // Reached as soon as any lookup returns null; views later in the order are not looked
            // up.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
