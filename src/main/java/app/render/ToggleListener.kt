package app.render

/** Hears a switch turned on or off. */
interface ToggleListener {
    fun onToggle(t: Boolean)
}
