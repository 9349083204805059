/*
 * A cancellation flag, volatile so that other threads see its changes.
 */
package streams

class StreamState {
    @Volatile @JvmField var cancelled = false
}
