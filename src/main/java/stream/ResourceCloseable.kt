package stream

/** A resource released by close; AdHelpers.closeQuietly ignores the IOException it may throw. */
interface ResourceCloseable : java.io.Closeable
