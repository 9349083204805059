package indicatorparams

/** Resolved shape of one pager indicator item, in pixels and ARGB colors. */
abstract class IndicatorItemShape {
    abstract val color: Int
}
