package com.google.android.material.datepicker

import android.view.View
import com.google.android.material.R
import com.google.android.material.internal.CheckableImageButton

/** Hidden part of Material's date picker: the header toggle between calendar (p 0) and text input (p 1). */
class t_2(
    @JvmField val C: View,
    @JvmField val A: CheckableImageButton,
    private val selector: DateSelector<*>,
    private val onInputMode: (Int) -> Unit,
) {
    @JvmField var p = 0

    fun d(): DateSelector<*> = selector

    /** Describes the toggle by the mode it switches to. */
    fun h(toggle: CheckableImageButton) {
        toggle.contentDescription = toggle.context.getString(
            if (toggle.isChecked) R.string.mtrl_picker_toggle_to_calendar_input_mode else R.string.mtrl_picker_toggle_to_text_input_mode
        )
    }

    /** Shows the picker of the current input mode. */
    fun g() = onInputMode(p)
}
