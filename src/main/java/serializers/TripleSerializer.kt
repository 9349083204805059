package serializers

import kotlinx.serialization.KSerializer

/** The serializer of a Triple, by the serializers of its three values. */
class TripleSerializer(@JvmField val first: KSerializer<*>, @JvmField val second: KSerializer<*>, @JvmField val third: KSerializer<*>)
