// Stand-in for the mediation SDK's exchange ad view: its state (k) and d() that applies it.
package com.velvovik.adapters.exchange.api.rendering

class g_2 {
    @JvmField var k = 0

    fun d() {}
}
