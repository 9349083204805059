/*
 * Reads, skips and peeks at a byte array held in memory. Reads and skips move f forward and shrink
 * h by the same amount, so the peek position f + h stays where it was until a read passes it;
 * peeks only grow h.
 */
package H2

import java.io.EOFException

/**
 * An input over bytes in memory: f is the read position, d the length, h how far peeking has gone
 * past f.
 */
class i(private val data: ByteArray) {
    @JvmField var f = 0L
    @JvmField var d = data.size.toLong()
    @JvmField var h = 0

    /**
     * Returns true when length bytes from start fit within d. It returns false only when end of
     * input is allowed and start is exactly d; any other overrun throws, e.g. d = 10, start 8,
     * length 4.
     */
    private fun fits(start: Long, length: Int, allowEndOfInput: Boolean): Boolean {
        if (start + length <= d) return true
        if (allowEndOfInput && start == d) return false
        throw EOFException()
    }

    fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (f >= d) return -1
        // Copies at most what is left: with d = 10, f = 8 and length 4, count is 2.
        val count = minOf(length.toLong(), d - f).toInt()
        System.arraycopy(data, f.toInt(), buffer, offset, count)
        f += count
        // A read past the peeked bytes clamps h at zero, so peeking resumes from the new f.
        h = maxOf(0, h - count)
        return count
    }

    fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        if (!fits(f, length, allowEndOfInput)) return false
        System.arraycopy(data, f.toInt(), buffer, offset, length)
        f += length
        h = maxOf(0, h - length)
        return true
    }

    fun skipFully(length: Int) {
        // Its result is ignored, because with end of input not allowed, fits never returns false;
        // a skip past d throws instead.
        fits(f, length, false)
        f += length
        h = maxOf(0, h - length)
    }

    fun getPeekPosition(): Long = f + h

    fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        // Peeks begin at f + h, after the bytes already peeked.
        if (!fits(f + h, length, allowEndOfInput)) return false
        System.arraycopy(data, (f + h).toInt(), buffer, offset, length)
        h += length
        return true
    }

    /** Advances the peek position by length bytes without copying them. */
    fun c(length: Int, allowEndOfInput: Boolean): Boolean {
        if (!fits(f + h, length, allowEndOfInput)) return false
        h += length
        return true
    }
}
