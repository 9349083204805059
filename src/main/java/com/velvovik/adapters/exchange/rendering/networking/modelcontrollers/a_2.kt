/*
 * Method i adds a marker and posts the rest to handler, so the listeners run on that handler's
 * thread and not the caller's. A cancelled request is finished there, reaches neither listener,
 * and skips then.
 */
package com.velvovik.adapters.exchange.rendering.networking.modelcontrollers

import android.os.Handler
import app.config.NetworkRequest
import app.dispatch.TaskDispatcher
import com.android.volley.Response

/** The request queue's delivery (Volley's ExecutorDelivery): hands answers and errors to the request's listeners on the handler's thread. */
class a_2(private val handler: Handler) {
    fun i(request: NetworkRequest, response: Response<*>, then: Runnable?) {
        request.addMarker(if (response.isSuccess) "post-response" else "post-error")
        handler.post {
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery")
            } else {
                if (response.isSuccess) (request.listener as TaskDispatcher).handleResponse(response.result)
                else request.errorListener.onErrorResponse(response.error)
                // An intermediate response only adds a marker and leaves the request unfinished,
                // so it stays open for a later response.
                if (response.intermediate) request.addMarker("intermediate-response") else request.finish("done")
                then?.run()
            }
        }
    }
}
