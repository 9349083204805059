package volley

import android.util.Log
import java.util.Locale

/** The request queue's log: messages formatted with their thread id, under the "Volley" tag. */
object VolleyLog {
    private const val TAG = "Volley"

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, buildMessage(format, *args))
    }

    @JvmStatic
    fun buildMessage(format: String, vararg args: Any?): String =
        "[${Thread.currentThread().id}] " + String.format(Locale.US, format, *args)
}
