package app.premium

import androidx.lifecycle.MutableLiveData
import app.dispatch2.BillingStore
import app.purchases.AcknowledgeRequest
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Whether the user has premium. Only purchases handed to TaskDispatcher set it, so the app starts
 * unpaid: isPremium false and status null (not known yet).
 */
object PremiumState {
    var isPremium = false
    val status = MutableLiveData<Boolean?>()

    /** Acknowledges the purchase through the billing client; null when billing was never connected. */
    suspend fun acknowledge(request: AcknowledgeRequest): BillingResult? {
        val client = BillingStore.client ?: return null
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(request.purchaseToken).build()
        return suspendCoroutine { continuation ->
            client.acknowledgePurchase(params) { result -> continuation.resume(result) }
        }
    }
}
