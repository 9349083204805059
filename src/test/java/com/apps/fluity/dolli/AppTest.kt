/*
 * Runs App.onCreate under Robolectric and checks the start-up work. Analytics is activated with
 * the token from resources. Remote flags turn on once the main looper runs, and an ad manager is
 * stored in App.adUnitConfig and App.mediator. Flags and static holders are reset before each test
 * because they outlive onCreate calls.
 */
package com.apps.fluity.dolli

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.config.RemoteFlags
import com.velvovik.internal.impl.h_2
import com.velvovik.internal.services.l_2
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Clears the static state that earlier starts leave behind, including the l_2.v collection.
     */
    private fun reset() {
        RemoteFlags.paywallEnabled = false
        RemoteFlags.rewardedEnabled = false
        RemoteFlags.checkPremium = false
        App.adUnitConfig = null
        App.mediator = null
        l_2.v.clear()
    }

    @Test
    fun startActivatesAnalyticsReadsRemoteFlagsAndInitialisesAds() {
        reset()
        app.onCreate()
        assertEquals(app.getString(R.string.metricatoken), AppMetrica.config?.apiKey)
        assertSame(app, AppMetrica.trackedApplication)
        // Ads are not set up during onCreate itself: adUnitConfig stays null until the main looper
        // is idled.
        assertNull(App.adUnitConfig)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(RemoteFlags.paywallEnabled && RemoteFlags.rewardedEnabled && RemoteFlags.checkPremium)
        val manager = App.adUnitConfig as h_2
        assertEquals("YOUR_CAS_ID", manager.getManagerId())
        // The mediator holds the very manager stored in adUnitConfig.
        assertSame(manager, App.mediator?.b)
        assertTrue(manager.isReady())
    }

    @Test
    fun laterStartsReuseTheManagerOfTheSameId() {
        reset()
        app.onCreate()
        // Two starts before idling still leave one manager. After adUnitConfig is cleared, a third
        // start puts back that same instance, so a manager is reused for the same id.
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
        val first = App.adUnitConfig
        assertNotNull(first)
        App.adUnitConfig = null
        app.onCreate()
        assertSame(first, App.adUnitConfig)
    }
}
