package memory

import android.graphics.Bitmap

/** A bitmap held by the LRU layer, with its extras and its size in bytes. */
class CacheEntry(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>, @JvmField val size: Int)
