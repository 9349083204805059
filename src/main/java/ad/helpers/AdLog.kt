package ad.helpers

import android.util.Log

/** The mediation's log: lines go out under "CAS.AI", each tagged with its source. */
object AdLog {
    fun log(priority: Int, tag: String?, msg: String) {
        Log.println(priority, "CAS.AI", "$tag $msg")
    }

    /** Logs a failure with the stack trace of [error]; [source] names what failed. */
    fun logError(source: Any?, msg: String, error: Throwable) {
        Log.e("CAS.AI", msg + source, error)
    }
}
