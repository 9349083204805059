package app.json

/** Turns a response of type F into a value of type T. */
interface ResponseConverter<F, T> {
    fun convert(input: F?): T?
}
