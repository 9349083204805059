package polymorphic

import builders.serialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import ui.actions.ActionLambda

/** The polymorphic serializer of baseClass: a type name and the value. */
class PolymorphicHolder(@JvmField val baseClass: Class<*>) {
    val descriptor = serialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, emptyArray()) { ActionLambda(this@PolymorphicHolder, 8)(this) }
}
