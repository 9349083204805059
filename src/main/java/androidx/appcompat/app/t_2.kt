package androidx.appcompat.app

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.holder.TaggedHolder

/**
 * Hidden class of AppCompat: the listener of an action mode's animations, chosen by kind. Kind 2
 * ends the fade-out of an action-mode callback wrapper (a TaggedHolder whose secondary is the
 * delegate): the mode view is hidden and its popup dismissed, and the fade is forgotten.
 */
class t_2(private val target: Any, private val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        when (kind) {
            2 -> with((target as TaggedHolder).secondary as D_2) {
                val modeView = x ?: return
                modeView.visibility = View.GONE
                if (y != null) y.dismiss() else (modeView.parent as? View)?.let { ViewCompat.requestApplyInsets(it) }
                modeView.killMode()
                A?.setListener(null)
                A = null
                ViewCompat.requestApplyInsets(C)
            }
        }
    }
}
