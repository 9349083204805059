/*
 * Pins down byte, range, rounding and message helpers of AdUtils and AdHelpers, and their parsing
 * of HTTP dates, charsets and cache entries from Volley NetworkResponse headers. The fails helper
 * runs a block and returns what it throws, but only when the throwable has the expected type.
 */
package ad.helpers

import com.android.volley.NetworkResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ByteTextHelpersTest {
    /**
     * The reified type lets the catch check the type at runtime. Any other throwable is rethrown,
     * and a block that throws nothing fails the test.
     */
    private inline fun <reified T : Throwable> fails(block: () -> Unit): T {
        try { block() } catch (e: Throwable) { if (e is T) return e; throw e }
        throw AssertionError("no " + T::class.simpleName)
    }

    @Test
    fun bytesCopyHexAndByteOrder() {
        // A 20,000-byte pattern checks that nothing is lost or reordered across reads.
        val data = ByteArray(20_000) { (it * 7).toByte() }
        assertArrayEquals(data, AdUtils.readAllBytes(ByteArrayInputStream(data)))
        val out = ByteArrayOutputStream()
        // Only the first 5 bytes are offered, and copyStream returns the number it copied.
        assertEquals(5L, AdUtils.copyStream(ByteArrayInputStream(data, 0, 5), out, 2))
        assertArrayEquals(data.copyOf(5), out.toByteArray())
        // Each byte becomes two lowercase hex digits read as unsigned, so -1 is ff and -128 is 80.
        assertEquals("000fff7f80", AdUtils.bytesToHex(byteArrayOf(0, 15, -1, 127, -128)))
        assertEquals(0x44332211, AdUtils.reverseIntBytes(0x11223344))
        // Whole bytes are swapped, not bits: 80 00 00 01 becomes 01 00 00 80. Reversing twice
        // gives back the input.
        assertEquals(0x01000080, AdUtils.reverseIntBytes(0x80000001.toInt()))
        assertEquals(-0x5432, AdUtils.reverseIntBytes(AdUtils.reverseIntBytes(-0x5432)))
    }

    @Test
    fun offsetAndRangeChecks() {
        // Offset plus count may equal the size. The failing cases report size, offset and count in
        // the message.
        AdUtils.checkOffsetAndCount(10, 4, 6)
        AdUtils.checkOffsetAndCount(10, 10, 0)
        assertEquals("size=10 offset=4 byteCount=7", fails<ArrayIndexOutOfBoundsException> { AdUtils.checkOffsetAndCount(10, 4, 7) }.message)
        fails<ArrayIndexOutOfBoundsException> { AdUtils.checkOffsetAndCount(10, -1, 0) }
        fails<ArrayIndexOutOfBoundsException> { AdUtils.checkOffsetAndCount(10, 0, -1) }
        fails<ArrayIndexOutOfBoundsException> { AdUtils.checkOffsetAndCount(10, 11, 0) }
        // Offset 1 plus Long.MAX_VALUE overflows a Long, and the check still rejects it.
        fails<ArrayIndexOutOfBoundsException> { AdUtils.checkOffsetAndCount(Long.MAX_VALUE, 1, Long.MAX_VALUE) }
        // from equal to to is allowed. An index out of bounds throws IndexOutOfBoundsException,
        // and from greater than to throws IllegalArgumentException.
        AdUtils.checkRangeBounds(0, 0, 0)
        AdUtils.checkRangeBounds(2, 5, 5)
        fails<IndexOutOfBoundsException> { AdUtils.checkRangeBounds(-1, 0, 5) }
        fails<IndexOutOfBoundsException> { AdUtils.checkRangeBounds(0, 6, 5) }
        assertEquals("fromIndex: 3 > toIndex: 2", fails<IllegalArgumentException> { AdUtils.checkRangeBounds(3, 2, 5) }.message)
    }

    @Test
    fun roundingAlignmentAndMessages() {
        // Rounding goes half up, so 2.5 gives 3 and -2.5 gives -2. Values out of range clamp to
        // the type's limits, and NaN is rejected.
        assertEquals(listOf(3, -2, Int.MAX_VALUE, Int.MIN_VALUE), listOf(2.5, -2.5, 3e9, -3e9).map { AdHelpers.roundDoubleToInt(it) })
        assertEquals(Int.MAX_VALUE, AdHelpers.roundFloatToInt(1e10f))
        assertEquals(Long.MAX_VALUE, AdHelpers.roundDoubleToLong(1e30))
        fails<IllegalArgumentException> { AdHelpers.roundDoubleToInt(Double.NaN) }
        fails<IllegalArgumentException> { AdHelpers.roundFloatToInt(Float.NaN) }
        fails<IllegalArgumentException> { AdHelpers.roundDoubleToLong(Double.NaN) }
        // A fraction from 0 to 1 scales to 0 to 255 with rounding, so 0.5 gives 128; anything
        // outside that range is rejected.
        assertEquals(listOf(0, 128, 255), listOf(0.0, 0.5, 1.0).map { AdUtils.toAlphaComponent(it) })
        fails<IllegalArgumentException> { AdUtils.toAlphaComponent(1.01) }
        fails<IllegalArgumentException> { AdUtils.toAlphaComponent(-0.01) }
        // alignToStep must match the last element of Kotlin's own progression for every small
        // range and both step signs, including empty ranges.
        for (step in listOf(-3, -2, -1, 1, 2, 3)) for (a in -7..7) for (b in -7..7)
            assertEquals("$a $b $step", IntProgression.fromClosedRange(a, b, step).last, AdUtils.alignToStep(a, b, step))
        assertEquals("Step is zero.", fails<IllegalArgumentException> { AdUtils.alignToStep(0, 1, 0) }.message)
        // When the two values print differently the short form is used. When they print alike, the
        // class names are added. A non-empty message is put first, and an empty one is dropped.
        assertEquals("expected:<a> but was:<b>", AdUtils.formatExpectedMessage("a", "b", null))
        assertEquals("m expected: java.lang.Long<1> but was: java.lang.Integer<1>", AdUtils.formatExpectedMessage(1L, 1, "m"))
        assertEquals("expected: null<null> but was: java.lang.String<null>", AdUtils.formatExpectedMessage(null, "null", ""))
    }

    @Test
    fun httpDatesAndCharset() {
        // Dates parse to epoch milliseconds, and anything unparsable, a bare number included,
        // gives 0.
        assertEquals(10_000L, AdHelpers.parseHttpDate("Thu, 01 Jan 1970 00:00:10 GMT"))
        assertEquals(0L, AdHelpers.parseHttpDate("yesterday"))
        assertEquals(0L, AdHelpers.parseHttpDate("-1"))
        fun cs(type: String?) = AdHelpers.parseCharset(type?.let { mapOf("Content-Type" to it) })
        // Only a lowercase charset= parameter that follows a semicolon and has a value counts,
        // even after other parameters. Every other case falls back to ISO-8859-1.
        assertEquals("UTF-8", cs("text/html; charset=UTF-8"))
        assertEquals("utf-16", cs("text/plain;q=1; charset=utf-16"))
        assertEquals(listOf("ISO-8859-1"), listOf(null, "text/html", "text/html; Charset=UTF-8", "text/html; charset=", "charset=UTF-8").map(::cs).distinct())
        assertEquals("ISO-8859-1", AdHelpers.parseCharset(null))
    }

    private fun entry(vararg h: Pair<String, String>) = AdHelpers.parseCacheEntry(NetworkResponse(byteArrayOf(1), mapOf(*h)))

    /**
     * Expiry times depend on the clock, so they are compared within 5 seconds.
     */
    private fun assertNear(expected: Long, actual: Long) = assertTrue("$expected ~ $actual", Math.abs(expected - actual) < 5_000)

    @Test
    fun cacheEntriesFromHeaders() {
        val now = System.currentTimeMillis()
        // max-age sets the soft TTL from now, and stale-while-revalidate adds its seconds on top
        // for the hard TTL.
        val e = entry("Cache-Control" to "public, max-age=60, stale-while-revalidate=30", "ETag" to "t",
            "Date" to "Thu, 01 Jan 1970 00:00:10 GMT", "Last-Modified" to "Thu, 01 Jan 1970 00:00:05 GMT")!!
        assertNear(now + 60_000, e.softTtl)
        assertEquals(30_000L, e.ttl - e.softTtl)
        assertEquals("t", e.etag)
        assertEquals(10_000L, e.serverDate)
        assertEquals(5_000L, e.lastModified)
        assertArrayEquals(byteArrayOf(1), e.data)
        // must-revalidate drops the stale allowance, so both TTLs are now plus max-age.
        val must = entry("Cache-Control" to "max-age=60, must-revalidate, stale-while-revalidate=30")!!
        assertEquals(must.softTtl, must.ttl)
        assertNear(now + 60_000, must.ttl)
        // no-cache and no-store produce no entry at all, and so do null headers.
        assertNull(entry("Cache-Control" to "max-age=60, no-cache"))
        assertNull(entry("Cache-Control" to "no-store"))
        assertNull(AdHelpers.parseCacheEntry(NetworkResponse(200, byteArrayOf(), null, false)))
        // An unparsable max-age counts as zero.
        assertNear(now, entry("Cache-Control" to "max-age=abc")!!.softTtl)
        val date = "Date" to "Thu, 01 Jan 1970 00:00:10 GMT"
        // Without Cache-Control, Expires minus Date (one hour here) is added to now for both TTLs.
        val expires = entry(date, "Expires" to "Thu, 01 Jan 1970 01:00:10 GMT")!!
        assertNear(now + 3_600_000, expires.softTtl)
        assertEquals(expires.softTtl, expires.ttl)
        // Cache-Control wins over Expires; Expires before Date, or without Date, is not cached.
        assertNear(now, entry(date, "Cache-Control" to "public", "Expires" to "Thu, 01 Jan 1970 01:00:10 GMT")!!.softTtl)
        assertEquals(0L, entry(date, "Expires" to "Thu, 01 Jan 1970 00:00:05 GMT")!!.ttl)
        assertEquals(0L, entry("Expires" to "Thu, 01 Jan 1970 01:00:10 GMT")!!.softTtl)
    }
}
