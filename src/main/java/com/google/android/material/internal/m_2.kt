package com.google.android.material.internal

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.velvovik.adapters.exchange.rendering.utils.helpers.b_2

/** Hidden interface of Material: applies window insets to a view, given a copy of the view's initial padding. */
fun interface m_2 {
    fun h(view: View, insets: WindowInsetsCompat, initialPadding: b_2): WindowInsetsCompat
}
