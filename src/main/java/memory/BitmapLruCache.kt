package memory

import androidx.collection.LruCache
import app.holder.TaggedHolder
import coil.memory.MemoryCache

/**
 * The LRU layer of a strong cache holder (TaggedHolder kind 28), sized in bytes. A bitmap evicted
 * to make room moves to the holder's weak cache; one removed or replaced does not.
 */
class BitmapLruCache(maxSize: Int, @JvmField val holder: TaggedHolder) : LruCache<MemoryCache.Key, CacheEntry>(maxSize) {
    override fun sizeOf(key: MemoryCache.Key, value: CacheEntry): Int = value.size

    override fun entryRemoved(evicted: Boolean, key: MemoryCache.Key, oldValue: CacheEntry, newValue: CacheEntry?) {
        if (evicted) (holder.primary as WeakCache).set(key, oldValue.bitmap, oldValue.extras, oldValue.size)
    }
}
