package app.serializers

import app.serialization.EnumDescriptor

/** The serializer of an enum: its values and, when given, its descriptor. */
class EnumCodec(@JvmField val values: Array<out Enum<*>>, @JvmField val descriptor: EnumDescriptor? = null)
