package M2

import H2.t_2
import parsing.BitmaskTrackingInput

/** A seek map whose positions are moved by the offset that input holds in bits. */
class d_2(private val input: BitmaskTrackingInput, private val seekMap: t_2) : t_2 {
    override fun isSeekable(): Boolean = seekMap.isSeekable()
    override fun getDurationUs(): Long = seekMap.getDurationUs()
    override fun getSeekPosition(timeUs: Long): Long = seekMap.getSeekPosition(timeUs) + input.bits
}
