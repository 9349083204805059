package app.serializers

import app.render.DeferredAction
import app.serialization.EnumDescriptor

/** The serializer of an enum; without a given descriptor, one is made from the values' names. */
class EnumCodec(private val serialName: String, @JvmField val values: Array<out Enum<*>>, @JvmField val descriptor: EnumDescriptor? = null) {
    val actualDescriptor: EnumDescriptor by lazy { DeferredAction(3, this, serialName)() as EnumDescriptor }
}
