package components

/** The key of a bound instance: its qualifier annotation and its type. */
data class Qualified(val qualifier: Class<out Annotation>, val type: Class<*>)
