/*
 * Robolectric tests of the subscription offer screen. Before each test the app-wide BillingStore
 * is cleared. A test may then install a FakeBilling client with an offer, open
 * subscriptionFragment and drain the main looper before checking the texts, the toast or the
 * destination.
 */
package com.apps.fluity.dolli.fragments.premium

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.dispatch2.BillingStore
import app.dispatch2.FakeBilling
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumOfferFragmentTest {
    /**
     * Built lazily, so the activity is created at the first open(), after the test has set
     * BillingStore.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val nav by lazy { (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController }

    @Before
    fun noOffer() {
        BillingStore.client = null
        BillingStore.skuDetails.value = null
    }

    private fun open() {
        nav.navigate(R.id.subscriptionFragment)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun offerShowsTrialAndPriceAndItsButtonSubscribes() {
        // The trial P3D and the period P1W are ISO 8601 durations, expected below as 3 days and
        // per week.
        val billing = FakeBilling(FakeBilling.offer(trial = "P3D", period = "P1W"))
        BillingStore.client = billing
        open()
        assertEquals(R.id.subscriptionFragment, nav.currentDestination?.id)
        val trial = activity.findViewById<TextView>(R.id.trial_button)!!!!
        assertEquals("Try 3 days free", trial.text.toString())
        assertEquals("3 days free, then $2.99 per week. Cancel anytime.", activity.findViewById<TextView>(R.id.offer_text)!!!!.text.toString())
        trial.performClick()
        // The trial tap is recorded by the client as a flow call naming MainActivity, and poll
        // takes the first recorded call.
        assertEquals("flow:MainActivity", billing.calls.poll())
    }

    @Test
    fun servedBillingHasNoOfferSoAToastAndItMovesOn() {
        // With no client and no offer, the screen shows the priv_error toast and moves on to
        // homeFragment.
        open()
        assertEquals(activity.getString(R.string.priv_error), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
