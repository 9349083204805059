package app.render

/** Called with what a render produced. */
interface RenderCallback {
    fun invoke(action: Any?)
}
