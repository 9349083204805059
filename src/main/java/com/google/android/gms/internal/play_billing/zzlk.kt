package com.google.android.gms.internal.play_billing

/** Hidden class of the billing library: one billing log entry, built with zzc(). */
class zzlk internal constructor(
    @JvmField val clientInfo: zzku?,
    @JvmField val failure: zzjz?,
    @JvmField val success: zzkd?,
    @JvmField val usage: zzlq?,
) {
    companion object {
        @JvmStatic
        fun zzc(): zzli = zzli()
    }
}
