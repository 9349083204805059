/*
 * One class plays several roles chosen by kind, and reuses the fields bits and overflow
 * differently in each. With kind 1 it forwards reads, peeks and skips to a wrapped H2.i, and it
 * reports positions and length shifted back by the offset held in bits. With kind 2 it forwards
 * track setup to a wrapped f3.L. As a bitset, bits holds 64 flags and overflow links to the next
 * node holding the next 64; ensureOverflow creates those nodes on demand with kind 3.
 * recordFailure uses overflow as the first pending exception and bits as a deadline.
 */
package parsing

import android.os.SystemClock

class BitmaskTrackingInput private constructor(
    val kind: Int,
    var bits: Long,
    var overflow: Any?
) : H2.m_2, H2.n_2 {

    /**
     * Kind 4 stores the source in overflow and sets bits to 1 shl 18, which is 262144.
     */
    constructor(source: l8.D_2) : this(4, 1L shl 18, source)
    constructor(input: H2.i, offset: Long) : this(1, offset, input) {
        // The offset may not exceed the wrapped input's f, which getPosition subtracts the offset
        // from, so the position reported at construction is not negative.
        require(input.f >= offset)
    }

    constructor(offset: Long, output: f3.L) : this(2, offset, output)
    constructor(kind: Int) : this(kind, 0L, null)

    override fun advancePeekPosition(length: Int) {
        (overflow as H2.i).c(length, false)
    }

    override fun c(seekMap: H2.t_2) {
        val wrapper = M2.d_2(this, seekMap)
        (overflow as f3.L).c(wrapper)
    }

    override fun endTracks() {
        (overflow as f3.L).endTracks()
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (overflow as H2.i).readFully(buffer, offset, length, false)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (overflow as H2.i).readFully(buffer, offset, length, allowEndOfInput)
    }

    /**
     * Counts the set flags at indices below bit across the chain. For example, bits=0b1011 with
     * bit=3 masks with 0b111 and gives 2. When bit is 64 or more, the whole word counts and the
     * rest recurses with bit-64.
     */
    fun countBitsBefore(bit: Int): Int {
        val next = overflow as BitmaskTrackingInput?
        if (next == null) {
            if (bit >= 64) return java.lang.Long.bitCount(bits)
            return java.lang.Long.bitCount(bits and ((1L shl bit) - 1L))
        }
        if (bit < 64) return java.lang.Long.bitCount(bits and ((1L shl bit) - 1L))
        val count = next.countBitsBefore(bit - 64)
        return java.lang.Long.bitCount(bits) + count
    }

    /**
     * Clearing an index past the end of the chain does nothing and, unlike getBit, never creates a
     * node.
     */
    fun clearBit(bit: Int) {
        if (bit >= 64) {
            val next = overflow as BitmaskTrackingInput?
            next?.clearBit(bit - 64)
        } else {
            bits = bits and (1L shl bit).inv()
        }
    }

    fun ensureOverflow() {
        if (overflow == null) overflow = BitmaskTrackingInput(3)
    }

    /**
     * Reading an index past the chain still appends nodes, so a plain read can grow the chain.
     */
    fun getBit(bit: Int): Boolean {
        if (bit >= 64) {
            ensureOverflow()
            return (overflow as BitmaskTrackingInput).getBit(bit - 64)
        }
        return (bits and (1L shl bit)) != 0L
    }

    /**
     * Inserts a flag at bit and moves every higher flag up by one. For example, bits=0b101 with
     * putBit(1,true) shifts to 0b1001 and then sets bit 1, giving 0b1011.
     */
    fun putBit(bit: Int, value: Boolean) {
        if (bit >= 64) {
            ensureOverflow()
            (overflow as BitmaskTrackingInput).putBit(bit - 64, value)
            return
        }
        val current = bits
        // Bit 63 is about to be shifted out, so it is saved here to carry into the next node.
        val top = (current and Long.MIN_VALUE) != 0L
        val lowerMask = (1L shl bit) - 1L
        bits = ((current and lowerMask.inv()) shl 1) or (current and lowerMask)
        if (value) markBit(bit) else clearBit(bit)
        // When a next node exists, the carry is inserted even if it is false, so the whole chain
        // shifts by one.
        if (top || overflow != null) {
            ensureOverflow()
            (overflow as BitmaskTrackingInput).putBit(0, top)
        }
    }

    /**
     * Removes the flag at bit, moves every higher flag down by one and returns the removed value.
     * For example, bits=0b1011 with popBit(1) clears to 0b1001, turns the upper part 0b1000 into
     * 0b100 and leaves 0b101.
     */
    fun popBit(bit: Int): Boolean {
        if (bit >= 64) {
            ensureOverflow()
            return (overflow as BitmaskTrackingInput).popBit(bit - 64)
        }
        val mask = 1L shl bit
        val current = bits
        val wasSet = (current and mask) != 0L
        val cleared = current and mask.inv()
        bits = cleared
        val lowerMask = mask - 1L
        // The flag at bit was just cleared, so the rotation moves a zero into bit 63 and acts as a
        // plain right shift of the upper part.
        bits = (cleared and lowerMask) or java.lang.Long.rotateRight(lowerMask.inv() and cleared, 1)
        val next = overflow as BitmaskTrackingInput?
        if (next != null) {
            // Bit 63 is refilled from the next node's bit 0, and that node is then popped so it
            // shifts down as well.
            if (next.getBit(0)) markBit(63)
            (overflow as BitmaskTrackingInput).popBit(0)
        }
        return wasSet
    }

    /**
     * Zeroes every node but keeps the length of the chain.
     */
    fun clearAll() {
        bits = 0L
        val next = overflow as BitmaskTrackingInput?
        next?.clearAll()
    }

    override fun skipFully(length: Int) {
        (overflow as H2.i).skipFully(length)
    }

    /**
     * Peek position, position and length from the wrapped input are all reduced by the offset
     * stored in bits.
     */
    override fun getPeekPosition(): Long {
        return (overflow as H2.i).getPeekPosition() - bits
    }

    override fun getPosition(): Long {
        return (overflow as H2.i).f - bits
    }

    override fun getLength(): Long {
        return (overflow as H2.i).d - bits
    }

    override fun resetPeekPosition() {
        (overflow as H2.i).h = 0
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int) {
        (overflow as H2.i).peekFully(buffer, offset, length, false)
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (overflow as H2.i).peekFully(buffer, offset, length, allowEndOfInput)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (overflow as H2.i).read(buffer, offset, length)
    }

    override fun track(id: Int, type: Int): H2.w_2 {
        return (overflow as f3.L).track(id, type)
    }

    fun markBit(bit: Int) {
        if (bit >= 64) {
            ensureOverflow()
            (overflow as BitmaskTrackingInput).markBit(bit - 64)
        } else {
            bits = bits or (1L shl bit)
        }
    }

    /**
     * The first failure is stored with a deadline 100 ms ahead on the elapsed-realtime clock.
     * Later calls before that deadline return without storing their exceptions. A call at or after
     * the deadline attaches its exception as suppressed to the stored one, empties the slot and
     * throws the stored one. For example, a failure at 1000 sets bits to 1100, a call at 1050
     * returns, and a call at 1120 throws the first exception.
     */
    fun recordFailure(e: Exception) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (overflow == null) {
            overflow = e
            bits = 100L + elapsedRealtime
        }
        if (elapsedRealtime >= bits) {
            val pending = overflow as Throwable
            if (pending !== e) pending.addSuppressed(e)
            val toThrow = overflow as Exception
            overflow = null
            throw toThrow
        }
    }

    /**
     * For kind 3 the rest of the chain prints first, separated by xx, so higher indices stand to
     * the left. toBinaryString drops the leading zeros of each word.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> if (overflow == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                overflow.toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }
}
