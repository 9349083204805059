package app.dispatch2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.dispatch.TaskDispatcher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The billing connection and the premium subscription's offer. Purchases (updates and queries) go
 * to TaskDispatcher, which sets PremiumState.
 */
object BillingStore {
    var client: BillingClient? = null
    val skuDetails = MutableLiveData<SkuDetails?>()
    val subscriptionMode = MutableLiveData(SubscriptionMode.ENABLED)

    /** Connects billing (once), then queries the purchases and the offer's details. */
    fun connect(context: Context) {
        val billing = client ?: BillingClient.newBuilder(context.applicationContext)
            .setListener(TaskDispatcher(13)).enablePendingPurchases().build().also { client = it }
        if (billing.isReady) {
            query(billing)
            return
        }
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = query(billing)
            override fun onBillingServiceDisconnected() {}
        })
    }

    // Unconnected billing answers both queries with an error: no purchases and no offer.
    private fun query(billing: BillingClient) {
        billing.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            TaskDispatcher(13)
        )
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(AppConfig.premiumSku))
            .setType(BillingClient.SkuType.SUBS).build()
        billing.querySkuDetailsAsync(params) { _, list ->
            val details = list?.firstOrNull { it.sku == AppConfig.premiumSku }
            skuDetails.value = details
            subscriptionMode.value = if (details != null) SubscriptionMode.ENABLED else SubscriptionMode.DISABLED
        }
    }

    /** Starts the billing flow for the subscription. */
    fun subscribe(activity: Activity, details: SkuDetails) {
        client?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }
}
