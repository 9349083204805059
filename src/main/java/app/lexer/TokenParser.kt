package app.lexer

/** Reads a token with the reader it was given. */
class TokenParser(private val read: (TokenReader.Token) -> Any?) {
    fun parse(token: TokenReader.Token): Any? = read(token)
}
