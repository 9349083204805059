// Stand-in for the mediation SDK's exchange URL handler.
package com.velvovik.adapters.exchange.rendering.loading

interface b_2 {
    fun a(url: String, target: String)
}
