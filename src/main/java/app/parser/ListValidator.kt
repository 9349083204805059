package app.parser

/** Tells whether a parsed list is acceptable. */
interface ListValidator {
    fun isValid(list: List<*>?): Boolean
}
