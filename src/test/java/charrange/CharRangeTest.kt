/*
 * Tests this package's CharRange and CharProgressionIterator. It covers inclusive iteration,
 * printing as first..last, and equality and hashing for empty and non-empty ranges. It also covers
 * stepping up and down, including exhaustion.
 */
package charrange

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CharRangeTest {
    /**
     * Drains the iterator into a string so a whole progression can be compared at once.
     */
    private fun CharIterator.text() = buildString { while (hasNext()) append(nextChar()) }

    @Test
    fun rangeIteratesItsCharsAndPrints() {
        val r = CharRange('a', 'e')
        assertEquals("abcde", r.joinToString(""))
        assertEquals("a..e", r.toString())
        assertEquals("x", CharRange('x', 'x').joinToString(""))
    }

    @Test
    fun emptyRangesAndSteps() {
        assertEquals("", CharRange('c', 'a').joinToString(""))
        // All empty ranges are equal whatever their bounds, and all of them hash to -1.
        assertEquals(CharRange('c', 'a'), CharRange('z', 'b'))
        assertEquals(-1, CharRange('c', 'a').hashCode())
        assertEquals(CharRange('a', 'c'), CharRange('a', 'c'))
        // A non-empty range hashes to 31 times the first code plus the last: 31 * 97 + 99 = 3106
        // for 'a'..'c'.
        assertEquals(31 * 'a'.code + 'c'.code, CharRange('a', 'c').hashCode())
        assertNotEquals(CharRange('a', 'c'), CharRange('a', 'd'))
        assertNotEquals(CharRange('a', 'c'), CharRange('c', 'a'))
        // Step 2 from 'a' yields a, c, e, and lands exactly on the last char.
        assertEquals("ace", CharProgressionIterator('a', 'e', 2).text())
        assertEquals("cba", CharProgressionIterator('c', 'a', -1).text())
        // A negative step with the first char below the last yields nothing.
        assertEquals("", CharProgressionIterator('a', 'c', -1).text())
        val it = CharProgressionIterator('q', 'q', 1)
        assertEquals('q', it.nextChar())
        assertFalse(it.hasNext())
        // After its single element, nextChar throws NoSuchElementException.
        try { it.nextChar(); throw AssertionError() } catch (e: NoSuchElementException) {}
    }
}
