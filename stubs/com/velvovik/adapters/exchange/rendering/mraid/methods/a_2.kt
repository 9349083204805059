// Stand-in for the mediation SDK's MRAID task posted for a menu group; it does nothing here.
package com.velvovik.adapters.exchange.rendering.mraid.methods

class a_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {}
}
