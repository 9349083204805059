// Stand-in for the mediation SDK's exchange context holder: none here.
package com.velvovik.adapters.exchange.rendering.sdk

object d_2 {
    fun a(): Any? = null
}
