package app.parser

/** Tells whether a parsed value is acceptable. */
interface ValueValidator {
    fun validate(result: Any?): Boolean
}
