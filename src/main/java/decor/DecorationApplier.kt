/*
 * Both the corner radius and the elevation go through DivViewHelpers.sizeToPx with the view's
 * display metrics, and a missing value counts as 0.
 */
package decor

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import expressions.ExpressionResolver
import model.DecorSpec
import views.DecoratedView

/** Applies a decoration: corners rounded and clipped to the radius, and the elevation. */
object DecorationApplier {
    fun applyDecoration(view: DecoratedView, spec: DecorSpec, resolver: ExpressionResolver) {
        val metrics = view.resources.displayMetrics
        val radius = spec.cornerRadius?.let { helpers.DivViewHelpers.sizeToPx(it, metrics, resolver) } ?: 0f
        // With a radius of 0 or less, the background outline is kept and clipping is off, so the
        // corners stay square. The custom outline reads v's size when asked, so it follows
        // resizes.
        view.outlineProvider = if (radius <= 0f) ViewOutlineProvider.BACKGROUND else object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        view.clipToOutline = radius > 0f
        view.elevation = spec.elevation?.let { helpers.DivViewHelpers.sizeToPx(it, metrics, resolver) } ?: 0f
    }
}
