package collectors

import kotlinx.serialization.json.JsonElement

/** Collects the JSON nodes of an object under the names being written; the last name is the current one. */
class NodeCollector {
    @JvmField val names = ArrayList<String>()
    @JvmField val content = LinkedHashMap<String, JsonElement>()

    fun attach(node: JsonElement, name: String) {
        content[name] = node
    }
}
