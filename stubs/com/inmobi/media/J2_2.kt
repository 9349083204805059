// Stand-in for an InMobi SDK task; a() runs it.
package com.inmobi.media

class J2_2 {
    companion object {
        fun a(target: J2_2) {}
    }
}
