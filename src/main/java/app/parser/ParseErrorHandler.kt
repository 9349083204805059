package app.parser

import app.errors.ParsingException

/** Receives the errors met while parsing; it may rethrow them. */
interface ParseErrorHandler {
    fun logError(e: ParsingException)
}
