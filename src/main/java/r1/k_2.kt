package r1

import android.os.SystemClock
import com.android.volley.VolleyLog

/** Hidden class of Volley (VolleyLog.MarkerLog): a request's markers with thread and time, logged when it finishes. */
class k_2 {
    private val markers = ArrayList<Triple<String, Long, Long>>()

    @Synchronized
    fun a(threadId: Long, name: String) {
        markers.add(Triple(name, threadId, SystemClock.elapsedRealtime()))
    }

    @Synchronized
    fun b(header: String) {
        if (markers.isEmpty()) return
        var previous = markers[0].third
        VolleyLog.d("(%-4d ms) %s", markers.last().third - previous, header)
        for ((name, thread, time) in markers) {
            VolleyLog.d("(+%-4d) [%2d] %s", time - previous, thread, name)
            previous = time
        }
    }

    companion object {
        @JvmField val c: Boolean = VolleyLog.DEBUG
    }
}
