package store

/** A callback waiting for one result. */
fun interface PendingCallback {
    operator fun invoke(data: Any?)
}
