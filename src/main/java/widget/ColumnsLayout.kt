package widget

import android.content.Context
import android.widget.GridLayout

/** A grid laid out in a set number of columns. */
open class ColumnsLayout(context: Context) : GridLayout(context)
