/*
 * Checks that JsonResponseConverter decodes an OkHttp response body into the Kotlin type it was
 * built with, returns null for a null body, and throws SerializationException on broken JSON.
 */
package app.json

import kotlinx.serialization.SerializationException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import kotlin.reflect.typeOf

class JsonResponseConverterTest {
    @Test
    fun bodyIsDecodedToTheAskedType() {
        val c = JsonResponseConverter<Map<String, List<Int>>>(typeOf<Map<String, List<Int>>>())
        assertEquals(mapOf("a" to listOf(1, 2)), c.convert("""{"a":[1,2]}""".toResponseBody()))
        assertNull(c.convert(null))
    }

    @Test
    fun structuredMapKeysAreAllowedAndBadJsonFails() {
        // Map keys that are not primitives are read from a flat array alternating key and value,
        // so [[1,2],"x"] is the key [1, 2] mapped to x.
        val c = JsonResponseConverter<Map<List<Int>, String>>(typeOf<Map<List<Int>, String>>())
        assertEquals(mapOf(listOf(1, 2) to "x"), c.convert("""[[1,2],"x"]""".toResponseBody()))
        try {
            c.convert("""{"a":""".toResponseBody())
            throw AssertionError()
        } catch (e: SerializationException) {}
    }
}
