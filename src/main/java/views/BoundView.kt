package views

import android.content.Context
import android.widget.FrameLayout

/** A view bound to its data. */
open class BoundView(context: Context) : FrameLayout(context), BaseView
