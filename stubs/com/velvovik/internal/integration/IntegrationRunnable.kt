// Stand-in for the mediation SDK's integration page task; kind 1 opens the keyboard for its view.
package com.velvovik.internal.integration

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class IntegrationRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            val view = target as View
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
