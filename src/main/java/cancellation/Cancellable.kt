/*
 * A single-method interface, so a lambda can serve as a Cancellable.
 */
package cancellation

fun interface Cancellable {
    fun cancel()
}
