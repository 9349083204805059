package app.items

/** Items of which only the ItemEntry ones carry values. */
class ItemList(private val items: List<Any?>) {
    fun items(): List<Any?> = items
}
