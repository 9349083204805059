package views

import android.content.Context
import android.widget.FrameLayout

/** A view with rounded, clipped corners and elevation. */
class DecoratedView(context: Context) : FrameLayout(context)
