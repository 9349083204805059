package app.transition

/** A set of transitions run together (ordering 0) or one after another (ordering 1). */
class TransitionCallback : TransitionValues() {
    @JvmField var ordering = 0
    @JvmField val transitions = ArrayList<TransitionValues>()

    fun setOrdering(ordering: Int): TransitionCallback {
        this.ordering = ordering
        return this
    }

    fun addTransition(transition: TransitionValues): TransitionCallback {
        transitions.add(transition)
        return this
    }
}
