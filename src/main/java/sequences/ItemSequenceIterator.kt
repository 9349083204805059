/*
 * Yields an ItemSequence's items by an advancing index; next throws NoSuchElementException past
 * the end.
 */
package sequences

/** Walks an ItemSequence in order. */
class ItemSequenceIterator(private val sequence: ItemSequence) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < sequence.items.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return sequence.items[index++]
    }
}
