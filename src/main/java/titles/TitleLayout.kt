package titles

import android.content.Context
import android.widget.LinearLayout

/** The row of tab titles. */
class TitleLayout(context: Context) : LinearLayout(context)
