package images

/** A running image load; cancel stops its callback from being told. */
fun interface LoadReference {
    fun cancel()
}
