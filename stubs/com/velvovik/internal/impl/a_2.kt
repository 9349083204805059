// Stand-in for the mediation SDK's app-open ad: its manager (b), its network adapter (c, an
// admob c_2 once made), the context (d), a load callback waiting for the adapter (f) and the show
// callback (g); e(message) reports a failed show.
package com.velvovik.internal.impl

import android.content.Context
import callbacks.ResultListener

class a_2(@JvmField var b: h_2?) {
    @JvmField var c: Any? = null
    @JvmField var d: Context? = null
    @JvmField var f: Any? = null
    @JvmField var g: ResultListener? = null

    fun e(message: String) {
        g?.onShowFailed(message)
    }
}
