// Stand-in for an InMobi SDK click handler; a() handles a click on the view.
package com.inmobi.media

import android.view.View

class o8_2 {
    companion object {
        fun a(target: o8_2, view: View) {}
    }
}
