package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import ui.actions.ActionLambda

/** A class descriptor: its element names and their descriptors; printed as "Name(a: A, b: B)". */
class ClassSerialDescriptor(val serialName: String, @JvmField val _elementNames: Array<String>, @JvmField val _descriptors: Array<SerialDescriptor>) {
    override fun toString(): String = _elementNames.indices.joinToString(", ", "$serialName(", ")") { ActionLambda(this, 9)(it) as String }
}
