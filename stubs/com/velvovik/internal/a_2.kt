// Stand-in for the mediation SDK's ads settings: app IDs for AdMob (h) and AppLovin (j).
package com.velvovik.internal

class a_2 {
    @JvmField var h: String? = null
    @JvmField var j: String? = null
}
