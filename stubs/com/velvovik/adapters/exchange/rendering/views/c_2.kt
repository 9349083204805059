// Stand-in for the mediation SDK's exchange view state holder: state b, set by a().
package com.velvovik.adapters.exchange.rendering.views

class c_2 {
    @JvmField var b = 1

    fun a(state: Int) { b = state }
}
