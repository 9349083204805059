package app.layout

/** Layout sizes used when nothing else is set. */
object LayoutDefaults {
    @JvmField
    val defaultSize = Int.MAX_VALUE
}
