/*
 * Appends the parts in order to builder and returns that same builder.
 */
package app.text

object XmlStringUtils {
    @JvmStatic
    fun appendParts(builder: StringBuilder, vararg parts: String?): StringBuilder {
        for (part in parts) builder.append(part)
        return builder
    }
}
