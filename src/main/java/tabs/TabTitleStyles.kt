package tabs

import ad.helpers.ScrollUnit
import app.core.SwitchFunction
import expressions.ExpressionResolver
import expressions.TitleFormatter
import model.EdgeInsets
import model.TitleStyle
import titles.TitleLayout
import titles.TitleTextView

/** Styles of tab titles: the default one, and applying one to every title of a row. */
object TabTitleStyles {
    @JvmField
    val defaultStyle = TitleStyle(
        TitleFormatter(12L), TitleFormatter(ScrollUnit.SP), TitleFormatter(0.0), null,
        EdgeInsets(TitleFormatter(6L), TitleFormatter(6L), TitleFormatter(8L), TitleFormatter(8L)),
    )

    /** Pads each title by the style's paddings (dp) and sets its font size, spacing and line height. */
    fun applyTitleStyle(layout: TitleLayout, resolver: ExpressionResolver, style: TitleStyle) {
        val metrics = layout.resources.displayMetrics
        fun px(e: TitleFormatter) = helpers.DivViewHelpers.dpToPx((e.evaluate(resolver) as Number).toLong(), metrics)
        for (i in 0 until layout.childCount) {
            val title = layout.getChildAt(i) as? TitleTextView ?: continue
            with(style.paddings) { title.setPadding(px(left), px(top), px(right), px(bottom)) }
            SwitchFunction(16, style, resolver, title).invoke(null)
        }
    }
}
