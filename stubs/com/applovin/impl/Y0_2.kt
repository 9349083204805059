// Stand-in for the AppLovin SDK's string helpers: D names a video state, w logs a failure, l closes a builder.
package com.applovin.impl

import android.util.Log

object Y0_2 {
    fun D(state: Int): String = when (state) {
        1 -> "LOADING"; 2 -> "LOADED"; 3 -> "PLAYING"; 4 -> "PAUSED"; 5 -> "COMPLETED"; else -> "IDLE"
    }

    fun w(error: Throwable, message: StringBuilder, tag: String) {
        Log.e(tag, message.append(Log.getStackTraceString(error)).toString())
    }

    fun l(builder: StringBuilder, text: String?, end: Char): String = builder.append(text).append(end).toString()
}
