/*
 * Decodes an OkHttp response body into T with kotlinx.serialization, using the serializer for
 * kType and one Json instance shared by every converter.
 */
package app.json

import kotlin.reflect.KType

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody

import java.io.IOException

class JsonResponseConverter<T : Any>(
    private val kType: KType,
) : ResponseConverter<ResponseBody, T> {

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(
        input: ResponseBody?,
    ): T? = input.use { body ->
        body?.string()?.let {
            json.decodeFromString(
                Json.serializersModule.serializer(kType),
                it,
            ) as T
        }
    }

    companion object {
        private val json = Json(
            builderAction = JsonConfig,
        )
    }
}
