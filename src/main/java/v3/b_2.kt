package v3

/** Argument checks. */
object b_2 {
    @JvmStatic
    fun e(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
