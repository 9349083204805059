package records

import android.database.Cursor

/** The cursor's current row; once consumed, the cursor has moved on and the row can no longer be read. */
class CursorRecord(private val binder: RecordKeyReader, private val cursor: Cursor) {
    @JvmField var consumed = false
    val key: String by lazy {
        check(!consumed) { "Record is no longer valid" }
        binder.keyOf(cursor)
    }
}
