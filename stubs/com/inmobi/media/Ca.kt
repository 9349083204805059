// Stand-in for an InMobi SDK task; a() runs it.
package com.inmobi.media

class Ca {
    companion object {
        fun a(target: Ca) {}
    }
}
