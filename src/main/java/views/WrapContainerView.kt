package views

import android.content.Context
import widget.WrapLayout

/** A container that wraps its children into lines, placed by gravity. */
class WrapContainerView(context: Context) : WrapLayout(context)
