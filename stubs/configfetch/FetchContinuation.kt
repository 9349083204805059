// Stand-in for Firebase Remote Config's fetch step: fetches unless the last fetch is younger than the interval.
package configfetch

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Unlike Firebase, this stub never throttles with backoff and copies its given map instead of
 * fetching over the network.
 */
class FetchContinuation(
    private val handler: FetchHandler,
    private val minimumFetchIntervalSeconds: Long,
    private val headers: Map<String, String>
) : Continuation<Any?, Task<Any?>> {
    override fun then(cached: Task<Any?>): Task<Any?> {
        val now = System.currentTimeMillis()
        val last = handler.metadataClient.lastFetchTimeMillis
        if (cached.isSuccessful && last >= 0 && now - last < minimumFetchIntervalSeconds * 1000) return cached
        val values = handler.fetchFromBackend(headers)
        handler.fetchedConfigsCache.values = values
        handler.metadataClient.lastFetchTimeMillis = now
        return Tasks.forResult(values)
    }
}
