// Stand-in for an InMobi SDK click handler; a() handles a click on the view.
package com.inmobi.media

import android.view.View

class O6_2 {
    companion object {
        fun a(target: O6_2, view: View) {}
    }
}
