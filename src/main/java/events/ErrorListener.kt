package events

import android.util.Log
import app.dispatch.TaskDispatcher
import com.android.volley.Response
import com.android.volley.VolleyError

/** A failed request of the splash: kind 0 the mods list, which then counts as empty; kind 1 the check, which is only logged. */
class ErrorListener(private val url: String, private val kind: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("loggerfun", "request failed: $url", error)
        if (kind == 0) TaskDispatcher(14).handleResponse(null)
    }
}
