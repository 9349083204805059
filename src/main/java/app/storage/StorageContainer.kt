package app.storage

import android.database.Cursor
import app.components.ComponentKey

/** Holds the instances that components are built from. */
interface StorageContainer {
    /** Every instance held under key. */
    fun <T> setOf(key: ComponentKey<T>): Set<T>

    /** The index of the named column of cursor; a missing column fails. */
    fun columnIndex(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
