/*
 * send logs and skips while disabled or before a transport is set; otherwise it sends, counts only
 * sends that succeed, and logs any thrown error instead of passing it on.
 */
package billinglog

import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzlk
import transport.Transport

/** Sends billing log entries through its transport, unless setting the transport up failed. */
class LogTransport(@JvmField val kind: Int, @JvmField var sentCount: Int) {
    @JvmField var transport: Transport? = null
    @JvmField var disabled = false

    fun send(event: zzlk) {
        // Copied to a local so the null check and the send see the same value.
        val transport = transport
        if (disabled || transport == null) {
            zzb.zzo("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            transport.send(event)
            sentCount++
        } catch (th: Throwable) {
            zzb.zzp("BillingLogger", "logging failed.", th)
        }
    }
}
