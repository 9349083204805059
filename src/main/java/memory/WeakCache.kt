package memory

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** The second layer of the image memory cache: bitmaps held weakly, until collected. */
interface WeakCache {
    fun set(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>, size: Int)
}
