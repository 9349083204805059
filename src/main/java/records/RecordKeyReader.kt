package records

import android.database.Cursor

/** Reads the key of a record from the cursor's current row. */
fun interface RecordKeyReader {
    fun keyOf(cursor: Cursor): String
}
