package app.holder

/** The log id of a div, made of its data tag and its own log id. */
data class CompositeLogId(val dataTag: String, val logId: String)
