/*
 * Exposes the descriptor of the kotlinx.serialization built-in String serializer.
 */
package serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

object StringSerializer {
    val descriptor: SerialDescriptor = String.serializer().descriptor
}
