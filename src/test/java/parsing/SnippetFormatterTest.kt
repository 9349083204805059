/*
 * Checks that SnippetFormatter, given a changed range and the old text, brackets the differing
 * part of the new text. It keeps at most 20 characters of context on each side and marks a cut
 * side with "...".
 */
package parsing

import org.junit.Assert.assertEquals
import org.junit.Test

class SnippetFormatterTest {
    @Test
    fun differenceIsBracketedWithContext() {
        assertEquals("abc[Y]def", SnippetFormatter(3, 4, "abcXdef").format("abcYdef"))
        assertEquals("[abc]", SnippetFormatter(0, 1, "abc").format("abc"))
        val x = "x".repeat(25)
        val y = "y".repeat(25)
        // The difference is at index 25 with 25 characters on each side, so 20 are kept on each
        // side and both ends get an ellipsis. On the next line the context is exactly 20, so
        // nothing is cut.
        assertEquals("..." + x.take(20) + "[B]" + y.take(20) + "...", SnippetFormatter(25, 26, x + "A" + y).format(x + "B" + y))
        assertEquals("[B]" + y.take(20), SnippetFormatter(0, 21, "A" + y.take(20)).format("B" + y.take(20)))
    }
}
