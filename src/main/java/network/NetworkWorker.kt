/*
 * Runs as a thread that takes requests from a blocking queue and performs each through the network
 * delegate. It parses the response, writes it to DiskCache when allowed and hands the result to
 * delivery.i. Failures of any kind are turned into an error response, and notifyProgress 3 and 4
 * bracket each request.
 */
package network

import android.net.TrafficStats
import app.config.NetworkRequest
import cache.DiskCache
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.velvovik.adapters.exchange.rendering.networking.modelcontrollers.a_2
import common.Delegate
import java.util.concurrent.PriorityBlockingQueue

/** One of the request queue's network threads (Volley's NetworkDispatcher): fetches, parses, caches and delivers. */
class NetworkWorker(
    queue: PriorityBlockingQueue<*>,
    private val network: Delegate,
    private val cache: DiskCache,
    private val delivery: a_2
) : Thread() {
    @Suppress("UNCHECKED_CAST")
    private val queue = queue as PriorityBlockingQueue<NetworkRequest>
    @Volatile @JvmField var quitRequested = false

    override fun run() {
        while (true) {
            val request = try {
                queue.take()
            } catch (e: InterruptedException) {
                // The loop ends only on an interrupt that arrives while quitRequested is true; any
                // other interrupt is ignored.
                if (quitRequested) return currentThread().interrupt()
                continue
            }
            process(request)
        }
    }

    private fun process(request: NetworkRequest) {
        request.notifyProgress(3)
        try {
            request.addMarker("network-queue-take")
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled")
                request.notifyCacheDeliveryFailed()
                return
            }
            // Tags this thread's socket traffic with the request's tag for Android's TrafficStats
            // accounting.
            TrafficStats.setThreadStatsTag(request.trafficTag)
            val networkResponse = network.performRequest(request)
            request.addMarker("network-http-complete")
            val response = request.parseNetworkResponse(networkResponse)
            request.addMarker("network-parse-complete")
            val entry = response.cacheEntry
            // Both conditions are needed: the request must allow caching, and the parse must have
            // produced an entry.
            if (request.shouldCache && entry != null) {
                cache.put(request.url, entry)
                request.addMarker("network-cache-written")
            }
            delivery.i(request, response, null)
            request.deliverCacheResponse(response)
        } catch (e: Exception) {
            if (e !is VolleyError) VolleyLog.e(e, "Unhandled exception %s", e.toString())
            // Non-Volley exceptions were logged above and are wrapped here, so delivery gets a
            // VolleyError in either case.
            delivery.i(request, Response.error<Any>(e as? VolleyError ?: VolleyError(e)), null)
            request.notifyCacheDeliveryFailed()
        } finally {
            request.notifyProgress(4)
        }
    }
}
