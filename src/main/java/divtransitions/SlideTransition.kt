package divtransitions

/** Slides a view in from or out to the Gravity edge; distance -1 means from beyond the edge. */
class SlideTransition(@JvmField val distance: Int, @JvmField val slideEdge: Int) : VisibilityTransition()
