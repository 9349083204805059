// Stand-in for Firebase Remote Config's ConfigFetchHandler, its metadata client and its configs cache.
// Its "backend" is the store it is given (the defaults the app ships).
package configfetch

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import remoteconfig.ConfigSettings
import java.util.concurrent.Executor

class FetchHandler(
    val executor: Executor,
    val metadataClient: MetadataClient,
    val fetchedConfigsCache: ConfigCache,
    private val backend: Map<String, String>
) {
    val customHttpHeaders: Map<String, String> = HashMap()

    fun fetchFromBackend(headers: Map<String, String>): Map<String, String> = HashMap(backend)

    companion object {
        const val defaultMinimumFetchIntervalSeconds = 43200L
    }
}

class MetadataClient(val preferences: SharedPreferences) {
    var lastFetchTimeMillis: Long
        get() = preferences.getLong("last_fetch_time_in_millis", -1L)
        set(value) = preferences.edit().putLong("last_fetch_time_in_millis", value).apply()

    fun setConfigSettings(settings: ConfigSettings) {
        preferences.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds).commit()
    }
}

class ConfigCache {
    @Volatile
    var values: Map<String, String>? = null

    fun get(): Task<Any?> = Tasks.forResult(values)
}
