package r1

import app.config.NetworkRequest

/** Hidden class of Volley (Request.finish's task): records a finish marker on the main thread and logs the request's markers. */
class h_2(private val request: NetworkRequest, private val tag: String, private val threadId: Long) : Runnable {
    override fun run() {
        request.eventLog!!.a(threadId, tag)
        request.eventLog.b(request.toString())
    }
}
