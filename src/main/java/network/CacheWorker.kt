/*
 * Runs as a thread that takes requests from a cache queue and answers them from DiskCache when the
 * entry is usable, or else forwards them to the network queue. Each request is checked for
 * cancellation, looked up by URL, parsed from the cached data and handed to delivery.i. Misses,
 * expired entries and parse failures go to the network queue only when waiting.a returns false.
 * The cache is initialized on this thread before the first take.
 */
package network

import app.config.NetworkRequest
import cache.DiskCache
import com.android.volley.NetworkResponse
import com.velvovik.adapters.exchange.rendering.networking.modelcontrollers.a_2
import java.util.concurrent.PriorityBlockingQueue

/**
 * The request queue's cache thread (Volley's CacheDispatcher): answers a request from a fresh cache
 * entry, or sends it on to the network queue (once per URL while one is on its way).
 */
@Suppress("UNCHECKED_CAST")
class CacheWorker(
    cacheQueue: PriorityBlockingQueue<*>,
    networkQueue: PriorityBlockingQueue<*>,
    private val cache: DiskCache,
    private val delivery: a_2
) : Thread() {
    private val cacheQueue = cacheQueue as PriorityBlockingQueue<NetworkRequest>
    private val networkQueue = networkQueue as PriorityBlockingQueue<NetworkRequest>
    /**
     * Must come after the typed networkQueue, because property initializers run from top to bottom
     * and an earlier read would see null.
     */
    private val waiting = k.f_2(delivery, this.networkQueue)
    @Volatile private var quitRequested = false

    fun quit() {
        // The flag is set before the interrupt so that the run loop, on catching it, sees the flag
        // and exits.
        quitRequested = true
        interrupt()
    }

    override fun run() {
        cache.initialize()
        while (true) {
            val request = try {
                cacheQueue.take()
            } catch (e: InterruptedException) {
                // Re-interrupting restores the flag that catching the exception cleared. An
                // interrupt without quit just goes back to taking.
                if (quitRequested) return currentThread().interrupt()
                continue
            }
            process(request)
        }
    }

    private fun process(request: NetworkRequest) {
        request.addMarker("cache-queue-take")
        request.notifyProgress(1)
        try {
            if (request.isCanceled()) return request.finish("cache-discard-canceled")
            val entry = cache.get(request.url)
            if (entry == null || entry.isExpired()) {
                request.addMarker(if (entry == null) "cache-miss" else "cache-hit-expired")
                request.cacheEntry = entry
                if (!waiting.a(request)) networkQueue.put(request)
                return
            }
            request.addMarker("cache-hit")
            val response = request.parseNetworkResponse(NetworkResponse(entry.data, entry.responseHeaders))
            request.addMarker("cache-hit-parsed")
            if (!response.isSuccess) {
                request.addMarker("cache-parsing-failed")
                cache.invalidate(request.url, true)
                request.cacheEntry = null
                if (!waiting.a(request)) networkQueue.put(request)
            } else if (!entry.refreshNeeded()) {
                delivery.i(request, response, null)
            } else {
                // A soft-expired entry is delivered at once and refreshed from the network afterwards.
                request.addMarker("cache-hit-refresh-needed")
                request.cacheEntry = entry
                response.intermediate = true
                delivery.i(request, response, if (waiting.a(request)) null else Runnable { networkQueue.put(request) })
            }
        } finally {
            // Being in finally, progress 2 is reported after every early return and after any
            // exception.
            request.notifyProgress(2)
        }
    }
}
