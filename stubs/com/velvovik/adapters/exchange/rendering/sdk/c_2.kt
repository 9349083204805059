// Stand-in for the mediation SDK's exchange script downloads in progress (b, by name).
package com.velvovik.adapters.exchange.rendering.sdk

object c_2 {
    @JvmField val b = HashSet<String>()
}
