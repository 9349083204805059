package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** The serializer of a sealed class: the names of its subclasses and their serializers. */
class SealedSerializer(@JvmField val elementNames: Array<String>, private val serializers: Array<KSerializer<*>>) {
    fun elementDescriptor(index: Int): SerialDescriptor = serializers[index].descriptor
}
