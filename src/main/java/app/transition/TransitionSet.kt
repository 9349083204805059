package app.transition

/** A set of transitions run together (ordering 0) or one after another (ordering 1). */
class TransitionSet : DivTransition() {
    @JvmField var ordering = 0
    @JvmField val transitions = ArrayList<DivTransition>()

    fun setOrdering(ordering: Int): TransitionSet {
        this.ordering = ordering
        return this
    }

    fun addTransition(transition: DivTransition): TransitionSet {
        transitions.add(transition)
        return this
    }
}
