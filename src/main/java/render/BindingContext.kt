package render

import android.view.View
import expressions.ExpressionResolver

/** Where a div is bound: its root view and the resolver of its expressions. */
class BindingContext(@JvmField val rootView: View, @JvmField val resolver: ExpressionResolver)
