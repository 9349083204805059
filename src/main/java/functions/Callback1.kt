package functions

/** A callback of one value. */
typealias Callback1<P, R> = (P) -> R
