package app.parser

import app.errors.ParsingException

/** Receives the errors met while parsing; it may rethrow them. */
interface ErrorLogger {
    fun logError(e: ParsingException)
}
