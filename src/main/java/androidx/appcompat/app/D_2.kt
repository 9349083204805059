package androidx.appcompat.app

import android.view.View
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import androidx.core.view.ViewPropertyAnimatorCompat

/**
 * Hidden class of AppCompat: the part of an activity's delegate that its action-mode callback
 * wrapper works on: the window (n), its callback (p), the sub-decor (C), the action mode view (x)
 * and its popup (y) with the runnable that shows it (z), the fade animation (A) and the mode (w).
 */
class D_2(
    @JvmField val n: Window,
    @JvmField val p: AppCompatCallback?,
    @JvmField val C: View,
    @JvmField val x: ActionBarContextView?,
    @JvmField val y: PopupWindow?,
    @JvmField val z: Runnable?,
) {
    @JvmField var A: ViewPropertyAnimatorCompat? = null
    @JvmField var w: ActionMode? = null
    @JvmField var backCallbackRegistered = false

    /** Keeps the back callback registered only while an action mode is shown. */
    fun J() {
        backCallbackRegistered = w != null
    }
}
