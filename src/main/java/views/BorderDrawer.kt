/*
 * Turns a BorderSpec into stroke settings and a corner radius by resolving its expressions against
 * the resolver; each part the spec leaves out falls back to zero.
 */
package views

import android.graphics.Paint
import android.view.View
import expressions.ExpressionResolver
import model.BorderSpec

/** Draws the border of targetView, as its last BorderSpec sets it. */
class BorderDrawer(@JvmField val targetView: View) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var radius = 0f

    fun update(spec: BorderSpec, resolver: ExpressionResolver) {
        val metrics = targetView.resources.displayMetrics
        paint.strokeWidth = spec.width?.let { helpers.DivViewHelpers.sizeToPx(it, metrics, resolver) } ?: 0f
        // The evaluated colour must be a Number; a missing colour leaves 0, which is fully
        // transparent.
        paint.color = (spec.color?.evaluate(resolver) as Number?)?.toInt() ?: 0
        radius = spec.cornerRadius?.let { helpers.DivViewHelpers.sizeToPx(it, metrics, resolver) } ?: 0f
    }
}
