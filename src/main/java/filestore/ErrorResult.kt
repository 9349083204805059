package filestore

/** The result of a store whose work failed with error. */
class ErrorResult(@JvmField val error: Throwable)
