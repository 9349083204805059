package listeners

/** Receives an exposure tracker's results; kind picks how target (a video view or creative) reacts. */
class ExposureListener(@JvmField val target: Any, @JvmField val kind: Int)
