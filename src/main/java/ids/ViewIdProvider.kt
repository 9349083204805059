package ids

import android.view.View

/** Gives each div id one view id, the same on every call. */
class ViewIdProvider {
    private val ids = HashMap<String, Int>()

    fun getViewId(id: String): Int = synchronized(ids) { ids.getOrPut(id) { View.generateViewId() } }
}
