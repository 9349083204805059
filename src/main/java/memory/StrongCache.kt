package memory

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** The first layer of the image memory cache: bitmaps held strongly, within a size budget. */
interface StrongCache {
    fun get(key: MemoryCache.Key): CachedValue?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>)

    fun trimMemory(level: Int)
}
