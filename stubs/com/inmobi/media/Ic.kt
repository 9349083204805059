// Stand-in for an InMobi SDK task; a() runs it.
package com.inmobi.media

class Ic {
    companion object {
        fun a(target: Ic) {}
    }
}
