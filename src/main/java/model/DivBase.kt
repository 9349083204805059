package model

/** One item of the div model: its id and the transitions it runs when it leaves, changes or comes in. */
class DivBase(
    @JvmField val id: String?,
    private val transitionIn: AppearanceTransition? = null,
    private val transitionChange: ChangeTransition? = null,
    private val transitionOut: AppearanceTransition? = null,
) {
    fun transitionIn(): AppearanceTransition? = transitionIn
    fun transitionChange(): ChangeTransition? = transitionChange
    fun transitionOut(): AppearanceTransition? = transitionOut
}
