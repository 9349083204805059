// Stand-in for the mediation SDK's exchange script download listener.
package com.velvovik.adapters.exchange.rendering.mraid.methods.network

interface b_2 {
    fun b(error: String)
    fun e(script: String)
}
