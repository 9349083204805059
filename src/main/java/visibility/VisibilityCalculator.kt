package visibility

import android.graphics.Rect

object VisibilityCalculator {
    /**
     * Adds to [into] the parts of each rectangle of [from] that [cut] does not cover. Mode 0 cuts
     * full-width bands above and below first, mode 1 full-height bands left and right first.
     */
    fun subtract(cut: Rect, from: List<Rect>, into: MutableList<Rect>, mode: Int) {
        for (rect in from) {
            val overlap = Rect(rect)
            if (!overlap.intersect(cut)) {
                into.add(rect)
                continue
            }
            val pieces = if (mode == 0) listOf(
                Rect(rect.left, rect.top, rect.right, overlap.top),
                Rect(rect.left, overlap.bottom, rect.right, rect.bottom),
                Rect(rect.left, overlap.top, overlap.left, overlap.bottom),
                Rect(overlap.right, overlap.top, rect.right, overlap.bottom)
            ) else listOf(
                Rect(rect.left, rect.top, overlap.left, rect.bottom),
                Rect(overlap.right, rect.top, rect.right, rect.bottom),
                Rect(overlap.left, rect.top, overlap.right, overlap.top),
                Rect(overlap.left, overlap.bottom, overlap.right, rect.bottom)
            )
            pieces.filterTo(into) { !it.isEmpty }
        }
    }
}
