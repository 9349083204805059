package components


/** A container of bound instances, each fetched by the qualifier and type it was bound under. */
interface ComponentContainer {
    fun get(key: Qualified): Any?
}
