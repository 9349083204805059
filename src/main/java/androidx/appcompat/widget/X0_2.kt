package androidx.appcompat.widget

import android.os.Handler
import android.os.Looper

/**
 * A main-thread handler of the program's own under an appcompat short name. Kind 11 holds a
 * show's pending posts, which AdHelpers.cancelPending drops together when the show resets.
 */
class X0_2(private val kind: Int, async: Boolean) : Handler(Looper.getMainLooper())
