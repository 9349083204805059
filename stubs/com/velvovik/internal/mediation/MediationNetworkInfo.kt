// Stand-in for the mediation SDK's description of an ad network.
package com.velvovik.internal.mediation

class MediationNetworkInfo(private val name: String) {
    fun getDisplayName(): String = name
}
