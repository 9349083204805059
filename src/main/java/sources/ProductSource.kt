package sources

/** Builds an instance on request. */
interface ProductSource {
    fun construct(): Any?
}
