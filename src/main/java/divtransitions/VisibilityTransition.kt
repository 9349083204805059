package divtransitions

import app.transition.DivTransition

/** A transition of appearing (mode 1) or disappearing (mode 2) views; both when the mode is 3. */
abstract class VisibilityTransition : DivTransition() {
    @JvmField var mode = 3

    fun setMode(mode: Int) {
        this.mode = mode
    }
}
