package com.google.android.material.textfield

import android.view.View
import android.widget.EditText

/** Hidden part of Material's text field: the clear-text end icon, shown while the field has text. */
class c_2(@JvmField val i: EditText?, @JvmField val endIcon: View) {
    fun q() {
        endIcon.visibility = if (i?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows or hides the end icon at once. */
    fun t(show: Boolean) {
        endIcon.visibility = if (show) View.VISIBLE else View.GONE
    }
}
