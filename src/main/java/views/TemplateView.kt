package views

import android.content.Context
import android.widget.FrameLayout

/** A view built from a template. */
open class TemplateView(context: Context) : FrameLayout(context), BaseView
