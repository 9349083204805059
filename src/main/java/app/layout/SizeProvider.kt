package app.layout

/** Gives the largest size allowed. */
interface SizeProvider {
    fun maxSize(): Int
}
