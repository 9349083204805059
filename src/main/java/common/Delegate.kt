package common

import android.content.Context
import app.config.NetworkRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import java.io.File

/**
 * Parts the request queue is built from: with a stack, the network (Volley's BasicNetwork over it);
 * with a context and kind 8, the cache folder ("volley" in the context's cache folder).
 */
class Delegate(private val target: Any, kind: Int) : DiskBasedCache.FileSupplier {
    constructor(stack: BaseHttpStack) : this(BasicNetwork(stack), 0)

    override fun get(): File = File((target as Context).cacheDir, "volley")

    /** Fetches the request's URL, sending the validators of its stale cache entry and retrying as its policy says. */
    fun performRequest(request: NetworkRequest): NetworkResponse {
        val call = object : Request<Any?>(Method.GET, request.url, null) {
            override fun parseNetworkResponse(response: NetworkResponse?): Response<Any?>? = null
            override fun deliverResponse(response: Any?) {}
        }
        call.setCacheEntry(request.cacheEntry)
        call.setRetryPolicy(DefaultRetryPolicy(request.retryPolicy.width, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        return (target as BasicNetwork).performRequest(call)
    }
}
