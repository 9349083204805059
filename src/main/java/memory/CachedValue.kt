package memory

import android.graphics.Bitmap

/** A bitmap found in the memory cache, with the extras it was stored with. */
class CachedValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>)
