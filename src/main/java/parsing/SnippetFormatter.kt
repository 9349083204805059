package parsing

import o0.t_2

/**
 * start and end mark trimmed lengths at each end of source. format brackets the middle and adds up
 * to 20 characters of context on each side, with "..." when more text exists.
 */
class SnippetFormatter (
    var start: Int,
    var end: Int,
    val source: String?
) {
    constructor(source: String?, other: String?) : this(0, 0, source)

    fun format(s: String): String {
        // end counts one past the trimmed suffix. Example: "abc" with start 0 and end 1 gives
        // "[abc]".
        val middle = s.substring(start, s.length - end + 1)
        var result = "[$middle]"
        val prefixLength = start
        val text = source
        val empty = ""
            if (prefixLength > 0) {
                val builder = StringBuilder()
                val ellipsis = if (start > 20) "..." else ""
                val context = text!!.substring(Math.max(0, start - 20), start)
                result = t_2.j(builder, ellipsis + context, result)
            }
            if (end > 0) {
                val builder = StringBuilder().append(result)
                val min = Math.min(text!!.length - end + 21, text.length)
                val ellipsis = if (text.length - end + 1 < text.length - 20) "..." else empty
                val context = text.substring(text.length - end + 1, min)
                result = builder.append(context + ellipsis).toString()
            }
        return result
    }
}
