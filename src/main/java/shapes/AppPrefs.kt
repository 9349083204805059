package shapes

/** Resolved shape of one pager indicator item, in pixels and ARGB colors. */
abstract class AppPrefs {
    abstract val color: Int
}
