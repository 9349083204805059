package app.render

/** Callbacks in the order they were added. */
class CallbackList {
    @JvmField val items = ArrayList<Any?>()

    fun add(callback: Any?) = items.add(callback)

    fun remove(callback: Any?) = items.remove(callback)
}
