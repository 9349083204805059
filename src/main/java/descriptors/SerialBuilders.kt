package descriptors

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

object SerialBuilders {
    /** A builder that adds nothing. */
    @JvmField val invoke: ClassSerialDescriptorBuilder.() -> Unit = {}
}
