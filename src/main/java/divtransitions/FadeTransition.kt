package divtransitions

/** Fades a view between alpha and fully opaque. */
class FadeTransition(@JvmField val alpha: Float) : VisibilityTransition()
