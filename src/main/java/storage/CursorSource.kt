/*
 * A single-method supplier of a Cursor, usable as a lambda.
 */
package storage

import android.database.Cursor

fun interface CursorSource {
    fun cursor(): Cursor
}
