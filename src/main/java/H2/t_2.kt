package H2

/** Maps a time to the byte position to read from. */
interface t_2 {
    fun isSeekable(): Boolean
    fun getDurationUs(): Long
    fun getSeekPosition(timeUs: Long): Long
}
