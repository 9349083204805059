package insets

import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import input.SoftKeyboard

/** Hides system bars of a window. Types: 1 status bars, 2 navigation bars, 4 caption bar, 8 keyboard. */
abstract class WindowInsetsHelper(protected val keyboard: SoftKeyboard) {
    /** Hidden bars come back for a moment on a swipe. */
    abstract fun applyImmersiveBehavior()

    abstract fun hide(types: Int)
}

class WindowInsetsHelperApi30(private val controller: WindowInsetsController?, keyboard: SoftKeyboard) :
    WindowInsetsHelper(keyboard) {
    var window: Window? = null

    override fun applyImmersiveBehavior() {
        controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun hide(types: Int) {
        if ((types and 8) != 0) keyboard.hide()
        controller?.hide(types and 8.inv())
    }
}

/** Before API 30 bars are hidden through the decor view's system UI flags. */
@Suppress("DEPRECATION")
open class WindowInsetsHelperLegacy(private val window: Window, keyboard: SoftKeyboard) : WindowInsetsHelper(keyboard) {
    private fun setFlags(flags: Int) {
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or flags
    }

    override fun applyImmersiveBehavior() = setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    override fun hide(types: Int) {
        if ((types and 1) != 0) setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN)
        if ((types and 2) != 0) setFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        if ((types and 8) != 0) keyboard.hide()
    }
}

class WindowInsetsHelperApi26(window: Window, keyboard: SoftKeyboard) : WindowInsetsHelperLegacy(window, keyboard)
