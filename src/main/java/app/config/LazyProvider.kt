/*
 * Supplies one of three values on demand, chosen by mode. Mode 0 gives a FirebaseAnalytics
 * instance that is created lazily and kept in AnalyticsHolder. Mode 1 gives the result of c() on
 * an n_2 component fetched from the default FirebaseApp. Any other mode gives the current
 * wall-clock time in milliseconds.
 */
package app.config

import F4.n_2
import app.callback.Callback0
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

class LazyProvider(
    val mode: Int
): Callback0 {
    override operator fun invoke(): Any {
        when(mode) {
            0 -> {
                if (AnalyticsHolder.instance == null) {
                    synchronized(AnalyticsHolder.lock) {
                        // The check is repeated inside the lock so that a thread that waited on
                        // the lock reuses the instance another thread has just created.
                        if (AnalyticsHolder.instance == null) {
                            val firebaseApp = FirebaseApp.getInstance()
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                        }
                    }
                }

                return AnalyticsHolder.instance!!
            }
            1 -> {
                val firebaseApp = FirebaseApp.getInstance()
                val config = (firebaseApp.get(n_2::class.java) as n_2).c()
                return config
            }
            else -> {
                return System.currentTimeMillis()
            }
        }
    }
}
