package app.serialization

import kotlinx.serialization.KSerializer

/** A serializer kept in a CodecCache; null when the type has none. */
class CacheEntry(@JvmField val serializer: KSerializer<*>?)
