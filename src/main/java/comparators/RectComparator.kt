package comparators

import android.graphics.Rect

/** Orders rectangles by top edge, then left edge (kind 3, the order the exposure split uses). */
class RectComparator(private val kind: Int) : Comparator<Rect> {
    override fun compare(a: Rect, b: Rect): Int =
        if (a.top != b.top) a.top.compareTo(b.top) else a.left.compareTo(b.left)
}
