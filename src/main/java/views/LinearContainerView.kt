package views

import android.content.Context
import android.widget.LinearLayout

/** A linear container of the div renderer, with gravity and a divider drawable. */
class LinearContainerView(context: Context) : LinearLayout(context)
