// Stand-in for the mediation SDK's service locator: one per application; m turns on debug logs,
// v caches managers by ID, i is the network state, h hands out the application context.
package com.velvovik.internal.services

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

class l_2(private val app: Application) {
    fun application(): Application = app

    class ContextHolder { fun o(): Context? = AppServices.context }

    companion object {
        @JvmField var m = false
        @JvmField val v: HashMap<String, WeakReference<*>> = AppServices.managers
        @JvmField val i = AppServices.network
        @JvmField val h = ContextHolder()
        private var services: l_2? = null

        fun a(app: Application): l_2 {
            AppServices.initialize(app.applicationContext)
            return services ?: l_2(app).also { services = it }
        }
    }
}
