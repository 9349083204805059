package com.velvovik.internal.content

import android.os.Handler
import android.os.Looper

/**
 * A main-thread handler. Kind 11 holds a show's pending posts, which AdHelpers.cancelPending drops
 * together when the show resets.
 */
class PendingHandler(private val kind: Int, async: Boolean) : Handler(Looper.getMainLooper())
