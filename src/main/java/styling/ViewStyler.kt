package styling

import app.holder.SessionState
import expressions.Expression
import views.StyledView

/** Applies a style, the background color, evaluated in the session's scope; no style clears it. */
object ViewStyler {
    fun applyStyle(view: StyledView, session: SessionState, style: Expression?) {
        val color = style?.evaluate(session.scope) as Number?
        if (color == null) view.background = null else view.setBackgroundColor(color.toInt())
    }
}
