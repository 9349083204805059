package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import ui.actions.ActionLambda

/** The serializer of a Triple, by the serializers of its three values. */
class TripleSerializer(@JvmField val first: KSerializer<*>, @JvmField val second: KSerializer<*>, @JvmField val third: KSerializer<*>) {
    val descriptor = buildClassSerialDescriptor("kotlin.Triple") { ActionLambda(this@TripleSerializer, 12)(this) }
}
