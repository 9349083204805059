// Stand-in for an InMobi SDK task; a() runs it.
package com.inmobi.media

class I6_2 {
    companion object {
        fun a(target: I6_2) {}
    }
}
