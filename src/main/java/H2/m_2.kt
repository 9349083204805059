package H2

/** An input that is read, skipped and peeked at in bytes, with its position and length. */
interface m_2 {
    fun advancePeekPosition(length: Int)
    fun readFully(buffer: ByteArray, offset: Int, length: Int)
    fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun skipFully(length: Int)
    fun getPeekPosition(): Long
    fun getPosition(): Long
    fun getLength(): Long
    fun resetPeekPosition()
    fun peekFully(buffer: ByteArray, offset: Int, length: Int)
    fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}
