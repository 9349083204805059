/*
 * Drives interstitial shows through a manager built over a config with the interstitial flag, with
 * the Robolectric main looper paused, and checks three things: the order of listener events, the
 * shared static show slot and the manager's readiness. Before each test the slot is emptied,
 * premium is off and no show is in progress. Events are logged as "tag event" strings in the order
 * the listener receives them, so a test can compare the whole sequence with one list.
 */
package com.velvovik.internal.content

import ad.helpers.AdUtils
import ads.AdRequest
import ads.AdType
import androidx.fragment.app.FragmentActivity
import android.os.Looper
import app.premium.PremiumState
import callbacks.ResultListener
import com.apps.fluity.dolli.App
import com.velvovik.adapters.bigo.DispatchRunnable
import com.velvovik.internal.impl.f_2
import com.velvovik.internal.impl.h_2
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialShowTest {
    private val events = mutableListOf<String>()
    private val activity: FragmentActivity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    /**
     * The manager is built on first use in each test, and the looper is drained right after so any
     * work its construction posted has run before a show is asked for.
     */
    private val manager by lazy { h_2(f_2().apply { c = "test"; d = AdType.Interstitial.flag() }).also { idle() } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun listener(tag: String) = object : ResultListener {
        override fun onShown() { events += "$tag shown" }
        override fun onShowFailed(message: String) { events += "$tag failed: $message" }
        override fun onComplete() { events += "$tag completed" }
        override fun onClosed() { events += "$tag closed" }
    }

    @Before
    fun noShow() {
        // currentShow is static and outlives a test; clearing it keeps a show left from an earlier
        // test from making the next show fail with "Ad already displayed".
        InterstitialShow.currentShow = null
        PremiumState.isPremium = false
        AdUtils.showInProgress = false
    }

    @Test
    fun onActionAdIsShownThenClosedAndTheNextLoads() {
        App.adUnitConfig = manager
        val before = System.currentTimeMillis()
        var shown: Any? = null
        AdUtils.firstShown = false
        // With firstShown false, the first action call answers true at once and opens no show. The
        // second call opens a show, and its callback fires only once the looper runs.
        AdUtils.showOnAction(activity) { shown = it; it }
        assertTrue(InterstitialShow.currentShow == null && shown == true)
        shown = null
        AdUtils.showOnAction(activity) { shown = it; it }
        assertTrue(InterstitialShow.currentShow != null && shown == null)
        idle()
        assertEquals(true, shown)
        assertNull(InterstitialShow.currentShow)
        // Showing records lastShowTime, so it can be no earlier than the time taken before the
        // first call.
        assertTrue(InterstitialShow.lastShowTime.get() >= before)
        assertTrue(manager.isReady())
    }

    @Test
    fun failedShowRetriesAndReportsNotReady() {
        // The activity is finished before the show, so the show cannot take place and the listener
        // gets only the failure event.
        activity.finish()
        manager.show(activity, listener("a"))
        idle()
        assertEquals(listOf("a failed: Ad are not ready"), events)
        assertEquals(4, manager.interstitial.state)
        assertFalse(manager.isReady())
    }

    @Test
    fun secondShowWhileOneIsOnScreenFails() {
        manager.show(activity, listener("a"))
        manager.show(activity, listener("b"))
        idle()
        assertEquals(listOf("b failed: Ad already displayed", "a shown", "a completed", "a closed"), events)
    }

    @Test
    fun timeoutEndsOnlyTheCurrentShow() {
        manager.show(activity, listener("a"))
        val show = InterstitialShow.currentShow!!
        // A dispatch with code 13 aimed at a show other than currentShow must leave the live show
        // alone. Only the second dispatch, aimed at the live show, ends it with "Internal error"
        // and empties the slot.
        DispatchRunnable(InterstitialShow(manager.interstitial, AdRequest(listener("old"))), 13).run()
        DispatchRunnable(show, 13).run()
        idle()
        assertEquals(listOf("a failed: Internal error"), events)
        assertNull(InterstitialShow.currentShow)
    }
}
