// Stand-in for an InMobi SDK task; a() runs it.
package com.inmobi.media

class K1 {
    companion object {
        fun a(target: K1) {}
    }
}
