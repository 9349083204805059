// Stand-in for the mediation SDK's native ad view binder: what the template shows (b the body
// text, h the rating, i_3 and j the store and price), the media height threshold p in dp and the
// media width ratio m.
package com.velvovik.mediation

class j {
    @JvmField var b: String? = null
    @JvmField var h: Any? = null
    @JvmField var i_3: Any? = null
    @JvmField var j: Any? = null
    @JvmField var p = 0
    @JvmField var m = 1f
}
