package com.google.android.material.timepicker

import android.widget.EditText

/** Hidden part of Material's time picker: a time field that, posted after a focus change, selects its text. */
class e_2(@JvmField val field: EditText) {
    fun m() {
        field.selectAll()
    }
}
