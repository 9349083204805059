package views

import android.content.Context
import android.widget.FrameLayout

/** A view that carries the tag of its TagSpec. */
class TaggedView(context: Context) : FrameLayout(context)
