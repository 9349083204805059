package ads

import android.app.Activity
import callbacks.ResultListener

/** A mediation manager as its ID keys it: what it has ready and enabled, and its full-screen show. */
interface AdUnitKey {
    fun getManagerId(): String?

    /** An interstitial is ready to show. */
    fun isReady(): Boolean

    /** The format is enabled. */
    fun isPurchased(placement: AdPlacement): Boolean

    /** A full-screen ad is on screen. */
    fun isFree(): Boolean

    /** A rewarded ad is ready to show. */
    fun isSubscription(): Boolean

    /** Shows an interstitial. */
    fun onActivity(activity: Activity, listener: ResultListener)

    fun attach(availability: AdAvailability, listener: ResultListener)
}
