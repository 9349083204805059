package styling

import app.holder.SessionState
import expressions.TitleFormatter
import views.StyledView

/** Applies a style, the background color, evaluated in the session's scope; no style clears it. */
object ViewStyler {
    fun applyStyle(view: StyledView, session: SessionState, style: TitleFormatter?) {
        val color = style?.evaluate(session.scope) as Number?
        if (color == null) view.background = null else view.setBackgroundColor(color.toInt())
    }
}
