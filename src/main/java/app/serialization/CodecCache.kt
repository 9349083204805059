package app.serialization

import kotlin.reflect.KClass

/** Serializers by type, each made once by factory. */
class CodecCache(@JvmField val factory: (KClass<*>) -> Any?)
