package com.velvovik.adapters.exchange.rendering.mraid.methods

import android.os.Handler
import android.os.Looper
import app.config.NetworkRequest
import cache.DiskCache
import com.velvovik.adapters.exchange.rendering.networking.modelcontrollers.a_2
import common.Delegate
import network.CacheWorker
import network.NetworkWorker
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's request queue (Volley's RequestQueue): a request goes to the cache queue, or straight to
 * the network queue when it is not cached; the threads that AdUtils.createRequestQueue starts work them.
 */
class f_2(@JvmField val e: DiskCache, @JvmField val f: Delegate) {
    @JvmField val a = AtomicInteger()
    @JvmField val b = HashSet<NetworkRequest>()
    @JvmField val c = PriorityBlockingQueue<NetworkRequest>()
    @JvmField val d = PriorityBlockingQueue<NetworkRequest>()
    @JvmField val g = a_2(Handler(Looper.getMainLooper()))
    @JvmField val h = arrayOfNulls<NetworkWorker>(4)
    @JvmField var i: CacheWorker? = null
    @JvmField val j = ArrayList<Any?>()

    fun add(request: NetworkRequest): NetworkRequest {
        request.requestQueue = this
        synchronized(b) { b.add(request) }
        request.sequence = a.incrementAndGet()
        request.addMarker("add-to-queue")
        c()
        if (request.shouldCache) c.add(request) else d.add(request)
        return request
    }

    /** Tells the queue's event listeners about a request's progress; this app registers none. */
    fun c() {}
}
