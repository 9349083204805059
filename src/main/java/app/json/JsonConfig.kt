/*
 * Json settings: unknown keys are ignored, default values are encoded, null properties are
 * omitted, and non-primitive map keys are allowed.
 */
package app.json

import kotlinx.serialization.json.JsonBuilder

object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        with(builder) {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            allowStructuredMapKeys = true
        }
    }
}
