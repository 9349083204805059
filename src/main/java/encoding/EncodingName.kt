package encoding

/** The name of a payload encoding, such as "proto"; equal names are the same encoding. */
data class EncodingName(val name: String) {
    override fun toString(): String = "Encoding{name=\"$name\"}"
}
