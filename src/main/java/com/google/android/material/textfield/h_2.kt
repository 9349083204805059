package com.google.android.material.textfield

import android.animation.ValueAnimator
import android.view.View
import android.widget.AutoCompleteTextView

/** Hidden class of Material: the dropdown-menu end icon of a text field, fading back in after each change. */
class h_2(@JvmField val h: AutoCompleteTextView, @JvmField val endIcon: View) {
    @JvmField val r: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener { endIcon.alpha = it.animatedValue as Float }
    }

    /** Whether the dropdown was open at the last change. */
    @JvmField var m = false

    /** Turns the end icon to show an open or closed dropdown. */
    fun t(open: Boolean) {
        endIcon.isActivated = open
    }

    /** Shows on the end icon whether the dropdown is open. */
    fun q() {
        endIcon.isActivated = h.isPopupShowing
    }

    /** Opens the dropdown when it is closed and closes it when open. */
    fun u() {
        if (h.isPopupShowing) h.dismissDropDown() else { h.requestFocus(); h.showDropDown() }
        q()
    }
}
