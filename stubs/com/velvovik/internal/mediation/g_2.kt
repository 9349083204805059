// Stand-in for the mediation SDK's network settings record: the network name (a), its state and
// settings (c()).
package com.velvovik.internal.mediation

import org.json.JSONObject

class g_2(@JvmField val a: String, @JvmField val b: String, @JvmField val flags: Int) {
    private val settings = JSONObject()

    fun a(): String = a
    fun c(): JSONObject = settings
}
