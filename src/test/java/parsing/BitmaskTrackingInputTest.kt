/*
 * Exercises three roles of BitmaskTrackingInput. It is a bit set whose later bits shift up on
 * insert and down on removal. It is an input view over an H2.i source that reports positions from
 * an offset. It is a failure recorder that holds the first exception until a deadline. Time is
 * moved with ShadowSystemClock, which is why the tests run under Robolectric.
 */
package parsing

import android.os.SystemClock
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BitmaskTrackingInputTest {
    @Test
    fun bitsShiftAcrossBlocksOnPutAndPop() {
        val b = BitmaskTrackingInput(3)
        b.markBit(0)
        b.markBit(63)
        // putBit inserts at index 1 and shifts later bits up: bit 0 stays, bit 1 is the new one
        // and the mark at 63 moves to 64.
        b.putBit(1, true)
        // Bit 63 was pushed into the next block.
        assertTrue(b.getBit(0) && b.getBit(1) && b.getBit(64) && !b.getBit(63))
        assertEquals("1xx11", b.toString())
        // countBitsBefore(n) counts set bits below index n. With bits 0, 1 and 64 set, that gives
        // 3 below 65, 2 below 64 and 1 below 1.
        assertEquals(3, b.countBitsBefore(65))
        assertEquals(2, b.countBitsBefore(64))
        assertEquals(1, b.countBitsBefore(1))
        // popBit removes index 1, returns the value it held and shifts later bits down, so the
        // mark at 64 goes back to 63.
        assertTrue(b.popBit(1))
        assertTrue(b.getBit(63) && b.getBit(0) && !b.getBit(1) && !b.getBit(64))
        assertEquals("0xx" + "1" + "0".repeat(62) + "1", b.toString())
        b.putBit(70, true)
        assertTrue(b.getBit(70))
        b.clearBit(70)
        assertFalse(b.getBit(70))
        b.clearAll()
        assertEquals(0, b.countBitsBefore(200))
    }

    @Test
    fun offsetInputReportsPositionsFromItsOffset() {
        val data = ByteArray(10) { it.toByte() }
        val src = H2.i(data)
        // An offset of 2 is rejected while the source's f is 0 and accepted once f is 2.
        try { BitmaskTrackingInput(src, 2); throw AssertionError() } catch (e: IllegalArgumentException) {}
        src.f = 2
        val input = BitmaskTrackingInput(src, 2)
        // Positions are relative to the offset: a 10-byte source at offset 2 reports position 0
        // and length 8.
        assertEquals(0, input.getPosition())
        assertEquals(8, input.getLength())
        val buf = ByteArray(4)
        // Peeking 2 bytes into index 1 copies data bytes 2 and 3 and moves only the peek position.
        // After resetPeekPosition, readFully copies the same two bytes, this time into index 2.
        input.peekFully(buf, 1, 2)
        assertArrayEquals(byteArrayOf(0, 2, 3, 0), buf)
        assertEquals(2, input.getPeekPosition())
        input.resetPeekPosition()
        input.readFully(buf, 2, 2)
        assertArrayEquals(byteArrayOf(0, 2, 2, 3), buf)
        input.skipFully(1)
        assertEquals(3, input.getPosition())
        // After reading 2 bytes and skipping 1, the position is 3, which is data byte 5. The peek
        // puts 5 at index 3 and the read puts 5 at index 1, and both calls return true.
        assertTrue(input.peekFully(buf, 3, 1, true))
        assertTrue(input.readFully(buf, 1, 1, true))
        assertArrayEquals(byteArrayOf(0, 5, 2, 5), buf)
        var seek: H2.t_2? = null
        val out = object : H2.n_2 {
            override fun c(seekMap: H2.t_2) { seek = seekMap }
            override fun endTracks() {}
            override fun track(id: Int, type: Int) = throw UnsupportedOperationException()
        }
        // c passes the output a seek map that adds the constructor's 100 to the inner result: 500
        // / 10 = 50, plus 100, gives 150.
        BitmaskTrackingInput(100L, out).c(object : H2.t_2 {
            override fun isSeekable() = true
            override fun getDurationUs() = 9L
            override fun getSeekPosition(timeUs: Long) = timeUs / 10
        })
        assertEquals(150L, seek!!.getSeekPosition(500))
    }

    @Test
    fun failuresAreHeldUntilTheDeadline() {
        val b = BitmaskTrackingInput(0)
        val first = Exception("1")
        val dropped = Exception("2")
        val last = Exception("3")
        // Before the deadline the first failure is kept and later ones are dropped. After 100 ms
        // the next call throws the first failure with the new one suppressed. Once past that
        // point, a new failure is held in overflow, and bits becomes a deadline 100 ms from now.
        b.recordFailure(first)
        b.recordFailure(dropped)
        ShadowSystemClock.advanceBy(Duration.ofMillis(100))
        try { b.recordFailure(last); throw AssertionError() } catch (e: Exception) {
            assertSame(first, e)
            assertEquals(listOf(last), e.suppressed.toList())
        }
        b.recordFailure(dropped)
        assertSame(dropped, b.overflow)
        assertEquals(SystemClock.elapsedRealtime() + 100, b.bits)
    }
}
