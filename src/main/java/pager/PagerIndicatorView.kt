package pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import indicatorparams.IndicatorStyle

/** The view that shows a pager's page dots in the style it is given. */
class PagerIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var indicatorStyle: IndicatorStyle? = null
        private set

    fun setStyle(style: IndicatorStyle) {
        indicatorStyle = style
        requestLayout()
        invalidate()
    }
}
