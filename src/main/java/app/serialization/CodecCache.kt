package app.serialization

import app.render.DeferredAction
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Serializers by type, each made once by factory. */
class CodecCache(@JvmField val factory: (KClass<*>) -> Any?) {
    private val entries = ConcurrentHashMap<KClass<*>, CacheEntry>()

    fun get(type: KClass<*>) = entries.getOrPut(type) { DeferredAction(2, this, type)() as CacheEntry }.serializer
}
