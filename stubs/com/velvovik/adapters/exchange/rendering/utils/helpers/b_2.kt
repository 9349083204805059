// Stand-in for the mediation SDK's view padding record: start (a), top (b), end (c), bottom (d).
package com.velvovik.adapters.exchange.rendering.utils.helpers

class b_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
}
