/*
 * Stands in for the Play billing client: it reports ready and connected, and answers setup,
 * purchase queries and SKU queries at once with a success result. Launch and acknowledge calls are
 * logged as strings in a blocking queue that tests poll, and the remaining calls either do nothing
 * or return the same success result.
 */
package app.dispatch2

import android.app.Activity
import com.android.billingclient.api.*
import java.util.concurrent.LinkedBlockingQueue

/** A connected billing client for tests: it offers [offer] and records the calls the app makes. */
class FakeBilling(private val offer: SkuDetails?) : BillingClient() {
    /**
     * A blocking queue, so a test can poll it with a timeout even when the call is made on another
     * thread.
     */
    val calls = LinkedBlockingQueue<String>()
    /**
     * Response code 0, the billing library's success code, reused for each answer that needs a
     * result.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(0).build()

    override fun isReady() = true
    /**
     * Setup finishes inside startConnection itself, so callers see a connected client at once.
     */
    override fun startConnection(l: BillingClientStateListener) = l.onBillingSetupFinished(ok)
    /**
     * Purchase queries always answer with an empty list, so a connecting app finds no purchases.
     */
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(ok, mutableListOf())
    /**
     * SKU details hold the single offer, or are empty when the fake was built with null.
     */
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = l.onSkuDetailsResponse(ok, listOfNotNull(offer))
    /**
     * Records the launching activity's simple class name.
     */
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult { calls.add("flow:" + a.javaClass.simpleName); return ok }
    /**
     * Records the token before answering success.
     */
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) { calls.add("ack:" + p.purchaseToken); l.onAcknowledgePurchaseResponse(ok) }
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun isFeatureSupported(f: String) = ok
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = ok
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) {}
    override fun endConnection() {}
    override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) {}
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) {}
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) {}

    companion object {
        /**
         * Builds a premium subscription offer whose trial and billing period are ISO 8601
         * durations, three days and one week by default.
         */
        fun offer(trial: String = "P3D", period: String = "P1W") = SkuDetails(
            """{"productId":"premium","type":"subs","price":"$2.99","price_amount_micros":2990000,"price_currency_code":"USD","subscriptionPeriod":"$period","freeTrialPeriod":"$trial","title":"Premium"}"""
        )
    }
}
