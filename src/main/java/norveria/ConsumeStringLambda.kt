/*
 * Holds a String consumer lambda that ignores its argument.
 */
package norveria

val ConsumeStringLambda: (String) -> Unit = { }
