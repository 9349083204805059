// Stand-in for the mediation SDK's exchange MRAID web view.
package com.velvovik.adapters.exchange.rendering.views.webview

import android.content.Context
import android.widget.FrameLayout

open class h_2(context: Context) : FrameLayout(context)
