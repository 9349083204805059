/*
 * Checks how the value types Timestamp, ArgbColor and Label print, compare and hash.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

class ValueTypesTest {
    @Test
    fun valuesPrintCompareAndHash() {
        val t = Timestamp(1_700_000_000_000L, Timestamp.UTC)
        // Timestamp prints as year-month-day and hours:minutes:seconds in its own zone, so 1 700
        // 000 000 000 ms in UTC reads 22:13:20.
        assertEquals("2023-11-14 22:13:20", t.toString())
        assertEquals("1970-01-01 02:05:09", Timestamp(309_000L, TimeZone.getTimeZone("GMT+02:00")).toString())
        assertEquals(t, Timestamp(1_700_000_000_000L, TimeZone.getTimeZone("GMT")))
        assertEquals(t.hashCode(), Timestamp(1_700_000_000_000L, TimeZone.getTimeZone("GMT")).hashCode())
        assertTrue(t < Timestamp(1_700_000_000_001L, Timestamp.UTC))
        assertNotEquals(t, Timestamp(1_700_000_000_001L, Timestamp.UTC))
        // The zone's offset counts in equality: 5 ms in UTC equals 3 600 005 ms one hour east,
        // which differs by exactly that hour's 3 600 000 ms.
        assertEquals(Timestamp(5L, Timestamp.UTC), Timestamp(3_600_005L, TimeZone.getTimeZone("GMT+01:00")))
        // ArgbColor prints "#" and eight upper-case hex digits, padded with zeros, so 0xA0B
        // becomes 00000A0B.
        assertEquals("#FF112233", ArgbColor(0xFF112233.toInt()).toString())
        assertEquals("#00000A0B", ArgbColor(0xA0B).toString())
        assertEquals(ArgbColor(5), ArgbColor(5))
        // The hash is the packed int value itself.
        assertEquals(5, ArgbColor(5).hashCode())
        assertNotEquals(ArgbColor(5), ArgbColor(6))
        assertEquals(Label("a"), Label("a"))
        assertNotEquals(Label("a"), Label("b"))
        // Label hashes and prints as its string.
        assertEquals("a".hashCode(), Label("a").hashCode())
        assertEquals("a", Label("a").toString())
    }
}
