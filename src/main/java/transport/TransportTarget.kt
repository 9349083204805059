package transport

/** Where a transport's events go: the destination's backend name. */
class TransportTarget(@JvmField val backendName: String)
