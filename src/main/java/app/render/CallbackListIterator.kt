package app.render

/** Walks a CallbackList by index, so callbacks added while it walks are reached too. */
class CallbackListIterator(private val list: CallbackList) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < list.items.size

    override fun next(): Any? = if (hasNext()) list.items[index++] else throw NoSuchElementException()
}
