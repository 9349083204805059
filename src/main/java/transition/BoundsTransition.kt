package transition

import app.transition.DivTransition

/** Animates a view's change of bounds. */
class BoundsTransition : DivTransition()
