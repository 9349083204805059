package ads

import android.app.Activity
import callbacks.ResultListener

/** The manager the app shows its full-screen ads through (App.adUnitConfig). */
interface AdConfig : AdUnitKey {
    fun show(activity: Activity, callback: ResultListener)
}
