/*
 * Represents one HTTP request in a Volley pipeline. It tags itself with the hash of its URL's
 * host, turns the response body into responseClass with Gson, and reports to its queue and cache
 * callback when it finishes or gets a cached response. The TaskDispatcher constructors set
 * parseMode and responseClass as a pair. lock guards canceled and the read of cacheCallback.
 * eventLog is used only while r1.k_2.c is set, the same flag that decided whether it was created.
 */
package app.config

import ad.helpers.AdHelpers
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.dispatch.BadgeRenderer
import app.dispatch.TaskDispatcher
import app.text.XmlStringUtils
import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.apps.fluity.dolli.utils.CheckState
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class NetworkRequest : Comparable<NetworkRequest> {

    /**
     * Holds the TaskDispatcher given to the three- or four-argument constructor; it stays null
     * when only the base constructor runs.
     */
    var listener: Any? = null
    /**
     * The Gson target class for parseNetworkResponse, set together with parseMode.
     */
    var responseClass: Class<*>? = null
    val errorListener: Response.ErrorListener

    var parseMode: Int = 0
    /**
     * Attached from outside; while it is null, finish and notifyProgress do no queue work.
     */
    var requestQueue: com.velvovik.adapters.exchange.rendering.mraid.methods.f_2? = null
    val shouldCache: Boolean
    val url: String
    val trafficTag: Int
    val lock = Any()
    val eventLog: r1.k_2? = if (r1.k_2.c) r1.k_2() else null
    val retryPolicy: BadgeRenderer
    /**
     * The ordering key for compareTo, which needs it set on both requests.
     */
    var sequence: Int? = null
    var canceled: Boolean = false
    var cacheEntry: Cache.Entry? = null
    /**
     * Read under lock by the cache delivery methods; while it is null, they do nothing.
     */
    var cacheCallback: k.f_2? = null

    constructor(url: String, listener: TaskDispatcher, _responseErrorListener: Response.ErrorListener) : this(url, _responseErrorListener) {
        parseMode = 0
        responseClass = ResponseArray::class.java
        this.listener = listener
    }

    // The extra byte only selects this overload.
    constructor(url: String, listener: TaskDispatcher, _responseErrorListener: Response.ErrorListener, ignored: Byte) : this(url, _responseErrorListener) {
        // Mode 1 parses response bodies into CheckState instead of ResponseArray.
        parseMode = 1
        responseClass = CheckState::class.java
        this.listener = listener
    }

    constructor(_url: String, _responseErrorListener: Response.ErrorListener) {
        shouldCache = true
        canceled = false
        cacheEntry = null
        url = _url
        errorListener = _responseErrorListener
        val policy = BadgeRenderer(0)
        policy.width = 2500
        retryPolicy = policy
        // Tag is the hash of the URL's host, or 0 when there is none.
        var hostHash = 0
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            if (uri != null) {
                val host = uri.host
                if (host != null) {
                    hostHash = host.hashCode()
                }
            }
        }

        trafficTag = hostHash
    }

    fun addMarker(tag: String) {
        // eventLog exists only when r1.k_2.c was set at construction, so the same flag guards
        // every use.
        if (r1.k_2.c) {
            val id = Thread.currentThread().id
            eventLog!!.a(id, tag)
        }

    }

    fun finish(tag: String) {
        // Removes this request from queue.b and then calls queue.c(); each collection is locked on
        // its own monitor while it is touched.
        val queue = requestQueue
        if (queue != null) {
            synchronized(queue.b) {
                queue.b.remove(this)
            }
            synchronized(queue.j) {
                val iterator = queue.j.iterator()
                // Any registered finished listener is rejected.
                if (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        throw NullPointerException()
                    }
                    throw ClassCastException()
                }
            }
            queue.c()
        }

        if (r1.k_2.c) {
            val id = Thread.currentThread().id
            // Off the main thread, the caller's thread id, this request and tag go into a runnable
            // posted to the main looper, and the method returns at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(r1.h_2(this, tag, id))
                return
            }

            // On the main thread, the tag is logged directly, followed by this request's
            // toString().
            eventLog!!.a(id, tag)
            eventLog.b(this.toString())
        }
    }

    fun isCanceled(): Boolean {
        // Reading under lock makes a cancel that was written under the same lock on another thread
        // visible here.
        synchronized(lock) { return canceled }
    }

    override fun compareTo(other: NetworkRequest) : Int {
        // Sorts in ascending order of sequence: 3 against 5 gives -2, so the lower sequence comes
        // first.
        var diff = sequence!!
        val otherSequence = other.sequence!!
        diff -= otherSequence
        return diff
    }

    fun notifyCacheDeliveryFailed() {
        // The callback is fetched under lock but called outside it, so lock is never held while
        // the callback runs.
        val callback = synchronized(lock) {
            cacheCallback
        }
        if (callback != null) {
            callback.d(this)
        }
    }

    fun deliverCacheResponse(response: Response<*>) {
        val callback = synchronized(lock) {
            cacheCallback
        }

        if (callback != null) {
            val entry = response.cacheEntry
            if (entry != null) {
                val now = System.currentTimeMillis()
                // A cache entry whose ttl is not yet past now counts as still valid.
                if (entry.ttl >= now) {
                    val key = url
                    // Takes this URL's waiting list out of callback.b while holding callback's
                    // monitor; a null result means nothing was waiting.
                    val waiting: List<*>? = synchronized(callback) {
                        callback.b.remove(key)
                    }

                    if (waiting != null) {
                        if (VolleyLog.DEBUG) {
                            VolleyLog.d(
                                "Releasing %d waiting requests for cacheKey=%s.",
                                waiting.size, key
                            )
                        }

                        // Every waiting request gets this same response through callback.c.i, with
                        // null as the third argument.
                        for (request in waiting) {
                            callback.c
                                .i(request as NetworkRequest, response, null)
                        }
                    }

                    return
                }
            }

            // Reached when the response has no cache entry or its ttl has already passed, for
            // example ttl 1000 at now 1001.
            callback.d(this)
        }
    }

    /**
     * Decodes response.data in the charset named by the headers, treating null data as empty, and
     * maps the text to responseClass with Gson. JSON syntax errors and
     * UnsupportedEncodingException come back as an error Response wrapping ParseError instead of
     * being thrown.
     */
    fun parseNetworkResponse(response: NetworkResponse): Response<*> {
        // Both branches run the same steps; the two modes differ only through the responseClass
        // that was chosen with them.
        return when(parseMode) {
            0 -> {
                var parsed: Response<*>
                try {
                    val data = response.data
                    val bytes = data ?: ByteArray(0)
                    val charset = Charset.forName(AdHelpers.parseCharset(response.headers))
                    val body = String(bytes, charset)
                    val result = Gson().fromJson(body, responseClass)
                    val entry = AdHelpers.parseCacheEntry(response)
                    parsed = Response.success(result, entry)
                } catch (e: UnsupportedEncodingException) {
                    parsed = Response.error<Any>(ParseError(e))
                } catch (e: JsonSyntaxException) {
                    parsed = Response.error<Any>(ParseError(e))
                }
                parsed
            }
            else -> {
                var parsed: Response<*>
                try {
                    val data = response.data
                    val bytes = data ?: ByteArray(0)
                    val charset = Charset.forName(AdHelpers.parseCharset(response.headers))
                    val body = String(bytes, charset)
                    val result = Gson().fromJson(body, responseClass)
                    val entry = AdHelpers.parseCacheEntry(response)
                    parsed = Response.success(result, entry)
                } catch (e: UnsupportedEncodingException) {
                    parsed = Response.error<Any>(ParseError(e))
                } catch (e: JsonSyntaxException) {
                    parsed = Response.error<Any>(ParseError(e))
                }
                parsed
            }
        }
    }

    fun notifyProgress(percentDownloaded: Int) {
        // percentDownloaded is not read; the only effect is a call to queue.c() when a queue is
        // attached.
        val queue = requestQueue
        if (queue != null) {
            queue.c()
        }
    }

    override fun toString(): String {
        // toHexString prints the unsigned bits, so tag 255 gives 0xff and tag -1 gives 0xffffffff.
        val hex = "0x" + Integer.toHexString(trafficTag)
        val result = StringBuilder("[ ] ")
        synchronized(lock) {}
        XmlStringUtils.appendParts(result, url, " ", hex, " ")
        // A null sequence is appended as the text null.
        return result.append("NORMAL").append(" ").append(sequence).toString()
    }

}
