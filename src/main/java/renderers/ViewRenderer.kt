/*
 * Binds a DivItem to a view, given a ServiceHandle.
 */
package renderers

import android.view.View
import app.holder.ServiceHandle
import model.DivItem

fun interface ViewRenderer {
    fun bindView(view: View, item: DivItem, handle: ServiceHandle)
}
