package lookup

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a layout's root (not the root itself); null when absent. */
object ViewLookup {
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int, root: View): T? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i).findViewById<View>(id)
            if (view != null) return view as T
        }
        return null
    }
}
