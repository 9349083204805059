// Stand-in for the mediation SDK's MRAID expand listener.
package com.velvovik.mediation

interface b_2 {
    fun a()
}
