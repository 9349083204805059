package binding

import components.Qualified

/** A container of bound instances, each fetched by the qualifier and type it was bound under. */
interface ViewBinder {
    fun get(key: Qualified): Any?
}
