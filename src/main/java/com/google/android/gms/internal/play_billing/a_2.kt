package com.google.android.gms.internal.play_billing

/** The program's own helper under a short name: appends a number in hex and gives the whole text. */
object a_2 {
    @JvmStatic
    fun i(value: Int, builder: StringBuilder): String = builder.append(Integer.toHexString(value)).toString()
}
