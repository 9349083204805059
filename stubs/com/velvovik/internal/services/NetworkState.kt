// Stand-in for the mediation SDK's network state: always connected, no address looked up.
package com.velvovik.internal.services

class NetworkState {
    @JvmField var ipv4Address: String? = null
    @JvmField var ipv6Address: String? = null

    fun isConnected() = true
    fun a() = isConnected()
}
