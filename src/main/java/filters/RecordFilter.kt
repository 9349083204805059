/*
 * A predicate on one CursorRecord that can be called as a function.
 */
package filters

import records.CursorRecord

fun interface RecordFilter {
    operator fun invoke(record: CursorRecord): Boolean
}
