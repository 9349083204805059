package tasks

import android.content.Context
import callbacks.AppOpenCallback
import com.velvovik.adapters.admob.c_2
import com.velvovik.internal.impl.a_2

/** Kind 27: gives the app-open ad (second) its adapter, then loads it with the pending callback, context first. */
class DeferredTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        if (kind == 27) {
            val appOpen = second as a_2
            val context = first as Context
            appOpen.d = context
            val adapter = appOpen.c as c_2? ?: c_2().also { appOpen.c = it }
            val callback = appOpen.f as AppOpenCallback?
            appOpen.f = null
            if (callback != null) adapter.e(context, callback)
        }
    }
}
