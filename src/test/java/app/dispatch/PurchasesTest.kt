/*
 * Checks how TaskDispatcher role 13 turns billing results into premium state. A FakeBilling is
 * stored as the client so acknowledgements can be read back from its call queue. Only the success
 * code counts: an update sets premium and acknowledges any unacknowledged premium purchase, while
 * a queried purchase must already be acknowledged and in purchase state 0.
 */
package app.dispatch

import org.robolectric.RuntimeEnvironment
import app.dispatch2.BillingStore
import app.dispatch2.FakeBilling
import app.dispatch2.SubscriptionMode
import app.premium.PremiumState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    /**
     * Builds a BillingResult with only a response code; 0 is the billing library's success code.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    /**
     * Builds a Purchase from JSON whose token is tok- followed by the product id, which is the
     * token the acknowledgement records.
     */
    private fun purchase(acknowledged: Boolean, state: Int = 0, sku: String = "premium") = Purchase(
        """{"orderId":"GPA.1","productId":"$sku","purchaseState":$state,"purchaseToken":"tok-$sku","acknowledged":$acknowledged}""", "sig"
    )

    /**
     * Clears the stored client and both premium values, which are singletons shared by every test.
     */
    @Before
    fun unpaid() {
        BillingStore.client = null
        PremiumState.isPremium = false
        PremiumState.status.value = null
    }

    @Test
    fun purchaseUpdateSetsPremiumAndAcknowledgesIt() {
        val billing = FakeBilling(null).also { BillingStore.client = it }
        // A success with one unacknowledged premium purchase sets both premium values and
        // acknowledges its token.
        TaskDispatcher(13).onPurchasesUpdated(result(0), mutableListOf(purchase(acknowledged = false)))
        assertTrue(PremiumState.isPremium)
        assertEquals(true, PremiumState.status.value)
        // The acknowledgement is awaited for up to five seconds instead of being read at once.
        assertEquals("ack:tok-premium", billing.calls.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun servedBillingAnswersUnpaid() {
        // Connecting against the Robolectric application leaves the user unpaid, with no SKU
        // details and subscriptions disabled.
        BillingStore.connect(RuntimeEnvironment.getApplication())
        assertFalse(PremiumState.isPremium)
        assertNull(PremiumState.status.value)
        assertNull(BillingStore.skuDetails.value)
        assertEquals(SubscriptionMode.DISABLED, BillingStore.subscriptionMode.value)
    }

    @Test
    fun updatesOnlyAcknowledgeNewPremiumPurchasesAndNeedSuccess() {
        val billing = FakeBilling(null).also { BillingStore.client = it }
        val dispatcher = TaskDispatcher(13)
        // Code 1 is not success, and a null list holds nothing to check, so neither update changes
        // premium state.
        dispatcher.onPurchasesUpdated(result(1), mutableListOf(purchase(false)))
        dispatcher.onPurchasesUpdated(result(0), null)
        assertFalse(PremiumState.isPremium)
        // The acknowledged premium purchase makes the user premium; the state 4 purchase and the
        // one for another product get no acknowledgement, so no call is recorded within 300 ms.
        dispatcher.onPurchasesUpdated(result(0), mutableListOf(purchase(true), purchase(false, state = 4), purchase(false, sku = "other")))
        assertTrue(PremiumState.isPremium)
        assertNull(billing.calls.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun queriedPurchaseCountsOnceAcknowledgedAndPurchased() {
        val dispatcher = TaskDispatcher(13)
        // Neither an unacknowledged purchase nor an acknowledged one in state 4 counts, and code 6
        // is not success, so nothing is set yet.
        dispatcher.onQueryPurchasesResponse(result(0), mutableListOf(purchase(false), purchase(true, state = 4)))
        dispatcher.onQueryPurchasesResponse(result(6), mutableListOf(purchase(true)))
        assertFalse(PremiumState.isPremium)
        assertNull(PremiumState.status.value)
        // An acknowledged purchase in state 0 with a success code sets both premium values.
        dispatcher.onQueryPurchasesResponse(result(0), mutableListOf(purchase(true)))
        assertTrue(PremiumState.isPremium)
        assertEquals(true, PremiumState.status.value)
    }
}
