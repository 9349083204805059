package divtransitions

/** Scales a view between scale and its full size about the pivot (fractions of its size). */
class ScaleTransition(@JvmField val scale: Float, @JvmField val pivotX: Float, @JvmField val pivotY: Float) : VisibilityTransition()
