// Stand-in for the mediation SDK's integration status: a value, a message, a level (8 fails) and a title.
package com.velvovik.internal.integration

class IntegrationStatus(
    @JvmField val text: String = "",
    @JvmField val message: String = "",
    level: Int = 0,
    @JvmField val title: String = ""
) {
    @JvmField val level: Byte = level.toByte()
}
