// Stand-in for the CAS SDK's AdError: an error code and its message.
package com.cleversolutions.ads

class AdError(val code: Int) {
    val message: String
        get() = when (code) {
            1002 -> "Not initialized"
            else -> "Error $code"
        }
}
