package k4

import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics instance that LazyProvider(0) builds once, and the lock it builds it under. */
object a_2 {
    @JvmField
    var a: FirebaseAnalytics? = null

    @JvmField
    val b = Any()
}
