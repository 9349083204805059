package com.google.android.material.textfield

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.google.android.material.internal.CheckableImageButton

/** Hidden part of Material's text field: the password-toggle end icon, checked while the password shows. */
class r_2(@JvmField val f: EditText?, @JvmField val endIcon: CheckableImageButton) {
    fun q() {
        endIcon.isChecked = f?.transformationMethod !is PasswordTransformationMethod
    }
}
