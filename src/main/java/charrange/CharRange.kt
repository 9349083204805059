/*
 * An inclusive character range whose equality and hashing treat every empty range (first after
 * last) as one and the same value.
 */
package charrange

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (first > last) -1 else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    public companion object {
        init {
            // An empty range (start after end) is built once and discarded.
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
