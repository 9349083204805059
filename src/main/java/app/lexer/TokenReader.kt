package app.lexer

/** Reads tokens in order; current is the token at the reading position. */
class TokenReader(private val tokens: List<Token>) {
    private var index = 0
    val current: Token get() = tokens[index]

    /** Moves to the first token that starts at or after position, or to the last one. */
    fun moveTo(position: Int) {
        index = tokens.indexOfFirst { it.position >= position }.let { if (it < 0) tokens.lastIndex else it }
    }

    class Token(@JvmField val text: String, @JvmField val position: Int)
}
