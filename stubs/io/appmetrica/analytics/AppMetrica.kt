// Stand-in for the AppMetrica SDK's AppMetrica: keeps the activation and the tracked application; sends nothing.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context

object AppMetrica {
    var config: AppMetricaConfig? = null
        private set
    var trackedApplication: Application? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        trackedApplication = application
    }
}
