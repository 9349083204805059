package cache

import com.android.volley.toolbox.DiskBasedCache

/** The request queue's cache: Volley's disk cache in the folder the supplier names. */
class DiskCache(root: DiskBasedCache.FileSupplier) : DiskBasedCache(root)
