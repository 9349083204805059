// Stand-in for the AdMob SDK's paid event listener (the value in micros).
package com.google.android.gms.ads

interface OnPaidEventListener {
    fun onPaidEvent(valueMicros: Long)
}
