package app.transform

/** Turns errors into what its kind reports. */
class ErrorTransformer(@JvmField val kind: Int)
