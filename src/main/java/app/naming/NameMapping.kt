package app.naming

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** The names that JSON keys are matched against when decoding. */
object NameMapping {
    /** The json's naming strategy for the properties of a class; null for other kinds. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    fun namingStrategy(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? =
        if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null

    /** Maps name to the element at index; a name that another element has already fails. */
    fun putName(names: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        val other = names[name]
        if (other != null) throw SerializationException(
            "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the names for property " +
                "${descriptor.getElementName(other)} in $descriptor"
        )
        names[name] = index
    }
}
