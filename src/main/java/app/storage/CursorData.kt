package app.storage

import android.database.Cursor

/** Rows read through cursor; once closed they may no longer be read. */
class CursorData(@JvmField val cursor: Cursor) {
    @JvmField var isClosed = false
}
