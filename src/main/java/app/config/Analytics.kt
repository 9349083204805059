package app.config

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import types.AdFormat

object Analytics {
    /** The app's analytics instance, built once by LazyProvider. */
    fun instance(): FirebaseAnalytics = LazyProvider(0).invoke() as FirebaseAnalytics

    /** Logs that an ad of the format failed to load for the placement. */
    fun report(format: AdFormat, placement: String) {
        val bundle = Bundle()
        bundle.putString("format", format.name)
        bundle.putString("placement", placement)
        instance().logEvent("ad_load_failed", bundle)
    }
}
