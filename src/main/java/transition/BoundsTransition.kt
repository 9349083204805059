package transition

import app.transition.TransitionValues

/** Animates a view's change of bounds. */
class BoundsTransition : TransitionValues()
