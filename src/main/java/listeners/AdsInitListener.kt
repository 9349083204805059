package listeners

import android.util.Log
import com.apps.fluity.dolli.App
import com.velvovik.internal.impl.a_2
import com.velvovik.internal.impl.h_2
import results.InitResult

/** Receives the mediation's initialisation: a working manager becomes App.adUnitConfig, with App.mediator its app-open ad. */
class AdsInitListener(private val startTime: Long, private val app: App) {

    fun onInitialized(result: InitResult) {
        Log.d("CAS.AI", "Initialized in ${System.currentTimeMillis() - startTime} ms: " + (result.error ?: "OK"))
        val manager = result.manager
        if (result.code == 0 && manager is h_2) {
            App.adUnitConfig = manager
            App.mediator = a_2(manager).also { it.d = app }
        }
    }
}
