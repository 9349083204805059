/*
 * Robolectric tests of the profile screen at the privacy_policy destination. Each test sets
 * BillingStore's client and offer first. open() then builds a fresh MainActivity, navigates there
 * and drains the main looper, and the test checks what was bound from the offer.
 */
package com.apps.fluity.dolli.fragments.profile

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.dispatch2.BillingStore
import app.dispatch2.FakeBilling
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController.navigate(R.id.privacy_policy)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun periodSubscribeAndManageSubscription() {
        // BillingStore is app-wide and this class has no @Before, so each test sets both client
        // and offer itself before open().
        val billing = FakeBilling(null).also { BillingStore.client = it }
        // P1Y2M is an ISO 8601 period, expected in period_text as 1 year 2 months.
        BillingStore.skuDetails.value = FakeBilling.offer(period = "P1Y2M")
        val activity = open()
        assertEquals("1 year 2 months", activity.findViewById<TextView>(R.id.period_text)!!!!.text.toString())
        activity.findViewById<TextView>(R.id.subscribe_button)!!!!.performClick()
        assertEquals("flow:MainActivity", billing.calls.poll())
        activity.findViewById<TextView>(R.id.profile_manage)!!!!.performClick()
        // The manage tap shows an AlertDialog. Its positive button closes the dialog and starts a
        // view intent for the store's subscriptions page, carrying the premium sku and the app's
        // package.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium&package=com.apps.fluity.dolli", intent.dataString)
    }

    @Test
    fun withoutOfferNothingIsBound() {
        BillingStore.client = FakeBilling(null)
        BillingStore.skuDetails.value = null
        val activity = open()
        // With a null offer nothing is bound: period_text stays empty and neither button gets a
        // click listener.
        assertEquals("", activity.findViewById<TextView>(R.id.period_text)!!!!.text.toString())
        assertFalse(activity.findViewById<TextView>(R.id.subscribe_button)!!!!.hasOnClickListeners())
        assertFalse(activity.findViewById<TextView>(R.id.profile_manage)!!!!.hasOnClickListeners())
    }
}
