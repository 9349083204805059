/*
 * Each page is a full-size, centred TextView built in code. The texts are read from resources when
 * the adapter is attached to its RecyclerView.
 */
package guide

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.R

/** The guide's pages, one text of R.array.guide_pages each. */
class GuidePagerAdapter : RecyclerView.Adapter<GuidePagerAdapter.PageHolder>() {
    /**
     * This stays empty until attachment, so the item count is 0 before then and no pages show.
     */
    private var pages: Array<String> = emptyArray()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The array is read again on each attach, so it follows the current configuration's
        // resources.
        pages = recyclerView.resources.getStringArray(R.array.guide_pages)
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val text = TextView(parent.context)
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        text.gravity = Gravity.CENTER
        text.textSize = 18f
        return PageHolder(text)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.text.text = pages[position]
    }

    class PageHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
