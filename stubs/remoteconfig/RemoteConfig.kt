// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. No server: fetches come from its own store, the
// defaults the app ships in res/xml/remote_config_defaults.xml; activation moves fetched values to the active ones.
package remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configfetch.ConfigCache
import configfetch.FetchHandler
import configfetch.MetadataClient
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.Executor

class RemoteConfig(
    val executor: Executor,
    val fetchHandler: FetchHandler,
    private val activatedConfigsCache: ConfigCache,
    private val defaults: Map<String, String>
) {
    /** True when fetched values replaced the active ones. */
    fun activate(): Task<Any?> {
        val fetched = fetchHandler.fetchedConfigsCache.values
        // This stub treats a fetched set equal to the active one as nothing new; Firebase compares
        // fetch times instead, so an equal but newer fetch would still activate there.
        if (fetched == null || fetched == activatedConfigsCache.values) return Tasks.forResult(false)
        activatedConfigsCache.values = fetched
        fetchHandler.fetchedConfigsCache.values = null
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activatedConfigsCache.values?.get(key) ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        fun create(context: Context): RemoteConfig {
            val store = readDefaults(context)
            // The executor runs each task on the calling thread; Firebase runs this work on
            // background executors.
            val executor = Executor { it.run() }
            val metadata = MetadataClient(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE))
            return RemoteConfig(executor, FetchHandler(executor, metadata, ConfigCache(), store), ConfigCache(), store)
        }

        private fun readDefaults(context: Context): Map<String, String> {
            val values = HashMap<String, String>()
            val id = context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName)
            if (id == 0) return values
            val parser = context.resources.getXml(id)
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) {
                            values[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
            }
            parser.close()
            return values
        }
    }
}
