/*
 * Drives DeferredAction through three of the cases chosen by its first argument. Case 4 parses the
 * JSON blob of the current cursor row. Case 6 builds a name-to-index map for an enum descriptor
 * under a given Json. Case 7 scans an item list from a shared position for the next ItemEntry.
 */
package app.render

import android.database.MatrixCursor
import app.components.ComponentKey
import app.items.ItemEntry
import app.items.ItemList
import app.storage.CursorData
import app.storage.StorageContainer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    @Test
    fun rawJsonBlobIsReadOnlyWhileTheDataIsOpen() {
        // Each row holds an id and a JSON blob as bytes, and the blob carries the same id.
        val cursor = MatrixCursor(arrayOf("raw_json_id", "raw_json_data"))
        for (id in listOf("a", "b")) cursor.addRow(arrayOf(id, """{"id":"$id"}""".toByteArray()))
        // This container answers every key with an empty set, so case 4 reads no stored components
        // here.
        val container = object : StorageContainer { override fun <T> setOf(key: ComponentKey<T>) = emptySet<T>() }
        val data = CursorData(cursor)
        val ids = ArrayList<String>()
        // Each call reads the row the cursor currently sits on, so moving the cursor changes which
        // blob gets parsed.
        while (cursor.moveToNext()) ids += (DeferredAction(4, data, container).invoke() as JSONObject).getString("id")
        assertEquals(listOf("a", "b"), ids)
        // Once the CursorData is marked closed, case 4 refuses to read even though the cursor is
        // again on a valid row.
        data.isClosed = true
        cursor.moveToFirst()
        val e = assertThrows(IllegalStateException::class.java) { DeferredAction(4, data, container).invoke() }
        assertEquals("Data no longer valid!", e.message)
        cursor.close()
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Test
    fun alternativeNamesAreMappedAndLowercasedForCaseInsensitiveEnums() {
        // Element i of the built enum is named V$i and carries the given JsonNames alternatives.
        fun enumOf(vararg names: List<String>) = buildSerialDescriptor("E", SerialKind.ENUM) {
            names.forEachIndexed { i, alt ->
                element("V$i", buildSerialDescriptor("E.V$i", StructureKind.OBJECT), listOf(JsonNames(*alt.toTypedArray())))
            }
        }
        val loose = Json { decodeEnumsCaseInsensitive = true }
        val d = enumOf(listOf("One"), listOf())
        // With case-insensitive decoding, the map holds the alternative names and the element
        // names, all lowercased. Strict Json maps only the alternative, as written.
        assertEquals(mapOf("one" to 0, "v0" to 0, "v1" to 1), DeferredAction(6, d, loose).invoke())
        assertEquals(mapOf("One" to 0), DeferredAction(6, d, Json).invoke())
        // The same alternative name on two elements makes the build throw SerializationException.
        assertThrows(SerializationException::class.java) { DeferredAction(6, enumOf(listOf("x"), listOf("x")), Json).invoke() }
    }

    @Test
    fun nextEntrySkipsOtherItemsAndEndsWithNull() {
        // pos is shared with case 7, which starts scanning at it and leaves it on the entry it
        // found.
        val pos = Ref.IntRef()
        val list = ItemList(listOf("skip", ItemEntry(1), 2, ItemEntry(3)))
        // Starting at 0, the string "skip" is passed and ItemEntry(1) at index 1 is found, so 1 is
        // returned and pos becomes 1.
        assertEquals(1, DeferredAction(7, pos, list).invoke())
        assertEquals(1, pos.element)
        // The caller moves pos past the found entry before asking for the next one.
        pos.element++
        assertEquals(3, DeferredAction(7, pos, list).invoke())
        pos.element++
        assertNull(DeferredAction(7, pos, list).invoke())
        assertEquals(4, pos.element)
    }
}
