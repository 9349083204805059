package helpers

import android.content.Context

object DisplayUtils {
    /** Pixels to dp on the context's display. */
    fun toDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
}
