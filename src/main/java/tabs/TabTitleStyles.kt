package tabs

import model.SizeUnit
import app.core.SwitchFunction
import expressions.ExpressionResolver
import expressions.Expression
import model.EdgeInsets
import model.TitleStyle
import titles.TitleLayout
import titles.TitleTextView

/** Styles of tab titles: the default one, and applying one to every title of a row. */
object TabTitleStyles {
    @JvmField
    val defaultStyle = TitleStyle(
        Expression(12L), Expression(SizeUnit.SP), Expression(0.0), null,
        EdgeInsets(Expression(6L), Expression(6L), Expression(8L), Expression(8L)),
    )

    /** Pads each title by the style's paddings (dp) and sets its font size, spacing and line height. */
    fun applyTitleStyle(layout: TitleLayout, resolver: ExpressionResolver, style: TitleStyle) {
        val metrics = layout.resources.displayMetrics
        fun px(e: Expression) = helpers.DivViewHelpers.dpToPx((e.evaluate(resolver) as Number).toLong(), metrics)
        for (i in 0 until layout.childCount) {
            val title = layout.getChildAt(i) as? TitleTextView ?: continue
            with(style.paddings) { title.setPadding(px(left), px(top), px(right), px(bottom)) }
            SwitchFunction(16, style, resolver, title).invoke(null)
        }
    }
}
