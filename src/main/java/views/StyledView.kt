package views

import android.content.Context
import android.widget.FrameLayout

/** A view whose style the ViewStyler applies. */
class StyledView(context: Context) : FrameLayout(context)
