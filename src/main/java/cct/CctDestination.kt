package cct

import encoding.EncodingName

/** The log destination that billing logs are sent to, and the payload encodings it takes. */
class CctDestination private constructor(@JvmField val name: String, @JvmField val encodings: Set<EncodingName>) {
    companion object {
        @JvmField val INSTANCE = CctDestination("cct", setOf(EncodingName("proto"), EncodingName("json")))
    }
}
