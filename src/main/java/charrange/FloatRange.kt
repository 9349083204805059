package charrange

/** The closed range start..endInclusive of Float values. */
class FloatRange(val start: Float, val endInclusive: Float) {
    operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive
}
