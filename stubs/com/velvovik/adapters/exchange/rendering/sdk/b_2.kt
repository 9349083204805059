// Stand-in for the mediation SDK's exchange script loader.
package com.velvovik.adapters.exchange.rendering.sdk

class b_2 {
    fun t() {}

    companion object {
        fun q(context: Any): b_2 = b_2()
    }
}
