package com.google.android.gms.internal.play_billing

/** Hidden class of the billing library: the builder of a zzlk log entry. */
class zzli {
    private var clientInfo: zzku? = null
    private var failure: zzjz? = null
    private var success: zzkd? = null
    private var usage: zzlq? = null

    fun zzo(value: zzku): zzli = apply { clientInfo = value }

    fun zza(value: zzjz): zzli = apply { failure = value }

    fun zzm(value: zzkd): zzli = apply { success = value }

    fun zzp(value: zzlq): zzli = apply { usage = value }

    fun zzf(): zzlk = zzlk(clientInfo, failure, success, usage)
}
