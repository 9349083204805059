/*
 * Passes a message with its priority and tag straight to Android's Log.println.
 */
package util

import android.util.Log

object LogPrinter {
    @JvmStatic
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
