/*
 * Renders part of a string in brackets with up to 20 characters of source on each side, and adds
 * ... where more source text lies beyond that. start counts from the front, while end counts from
 * the back offset by one.
 */
package parsing

class SnippetFormatter (
    var start: Int,
    var end: Int,
    val source: String?
) {
    constructor(source: String?, other: String?) : this(0, 0, source)

    fun format(s: String): String {
        // With a 50-character string as both s and source, start 25 and end 10 bracket indices 25
        // to 40. The result gets ... plus source[5,25) in front and source[41,50) after, with no
        // trailing ... because fewer than 20 characters remain.
        val middle = s.substring(start, s.length - end + 1)
        var result = "[$middle]"
        if (start > 0) {
            val ellipsis = if (start > 20) "..." else ""
            val context = source!!.substring(Math.max(0, start - 20), start)
            result = ellipsis + context + result
        }
        if (end > 0) {
            val min = Math.min(source!!.length - end + 21, source.length)
            val ellipsis = if (source.length - end + 1 < source.length - 20) "..." else ""
            val context = source.substring(source.length - end + 1, min)
            result += context + ellipsis
        }
        return result
    }
}
