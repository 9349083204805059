package app.config

import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics instance that LazyProvider(0) builds once, and the lock it builds it under. */
object AnalyticsHolder {
    @JvmField
    var instance: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()
}
