package viewsupport

import android.view.View

object ViewKeys {
    /** A view is known by its id. */
    fun keyOf(view: View): Any = view.id
}
