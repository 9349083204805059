package k

import app.config.NetworkRequest
import com.velvovik.adapters.exchange.rendering.networking.modelcontrollers.a_2
import java.util.concurrent.PriorityBlockingQueue

/**
 * Hidden class of Volley (CacheDispatcher's WaitingRequestManager): while one request for a URL is on
 * the network, later ones wait in b under that URL and get its answer through the delivery c.
 */
class f_2(@JvmField val c: a_2, private val networkQueue: PriorityBlockingQueue<NetworkRequest>) {
    @JvmField val b = HashMap<String, MutableList<NetworkRequest>?>()

    /** Whether the request now waits for one already sent; if not, it is the one sent and reports back here. */
    @Synchronized
    fun a(request: NetworkRequest): Boolean {
        val key = request.url
        if (!b.containsKey(key)) {
            b[key] = null
            synchronized(request.lock) { request.cacheCallback = this }
            return false
        }
        val waiting = b[key] ?: ArrayList()
        request.addMarker("waiting-for-response")
        waiting.add(request)
        b[key] = waiting
        return true
    }

    /** The request sent got no usable answer: the first one waiting is sent instead. */
    @Synchronized
    fun d(request: NetworkRequest) {
        val waiting = b.remove(request.url)
        if (!waiting.isNullOrEmpty()) {
            val next = waiting.removeAt(0)
            b[request.url] = waiting
            synchronized(next.lock) { next.cacheCallback = this }
            networkQueue.put(next)
        }
    }
}
