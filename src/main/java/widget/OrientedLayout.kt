package widget

import android.content.Context
import android.widget.LinearLayout

/** A linear layout whose orientation follows the div's. */
open class OrientedLayout(context: Context) : LinearLayout(context)
