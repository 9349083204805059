package app.parser

/** What the parser's validators fall back to. */
object ParserDefaults {
    @JvmField
    val alwaysValid = true
}
