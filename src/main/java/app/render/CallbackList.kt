package app.render

/** Callbacks in the order they were added. */
class CallbackList {
    @JvmField val items = ArrayList<Any?>()
}
