package records

import android.database.Cursor

/** Reads the key of a record from the cursor's current row. */
fun interface ViewBinder {
    fun keyOf(cursor: Cursor): String
}
