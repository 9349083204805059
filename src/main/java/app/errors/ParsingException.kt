package app.errors

import java.io.IOException

/** Input that could not be parsed. */
class ParsingException(message: String?, cause: Throwable? = null) : IOException(message, cause)
