/*
 * Tests how AdImpressionInfo derives its cpm and network name from raw values and the app-wide
 * AppServices.analytics settings.
 */
package com.velvovik.internal.content

import ads.AdType
import com.velvovik.internal.services.AppServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdImpressionInfoTest {
    private fun info(network: String, id: String, accuracy: Int, cpm: Double) = AdImpressionInfo(AdType.Banner, network, id, null, accuracy, cpm)

    @Test
    fun cpmIsRoundedScaledByTheRevenueFactorAndNetworkNamed() {
        AppServices.analytics.revenueFactor = 0.8f
        AppServices.analytics.flags = 0
        // With flags 0, 0.00123456789 becomes 1.235, that is ×1000 rounded to three places with no
        // 0.8 applied, and accuracy 2 turns 0.0025 into 0.0. With flag 0x200, 0.0025 ×1000 ×0.8
        // gives 2.0.
        assertEquals(1.235, info("AdMob", "ca-app-1", 0, 0.00123456789).cpm, 1e-9)
        assertEquals(0.0, info("AdMob", "x", 2, 0.0025).cpm, 0.0)
        AppServices.analytics.flags = 0x200
        assertEquals(2.0, info("AdMob", "x", 0, 0.0025).cpm, 1e-6)
        AppServices.analytics.flags = 0
        // For the network passed first, an id containing a slash is reported as DSPExchange and
        // one without keeps the given name; the other network keeps its name even with a slash.
        assertEquals("DSPExchange", info("AdMob", "ca/123", 0, 0.0).network)
        assertEquals("AdMob", info("AdMob", "ca-123", 0, 0.0).network)
        assertEquals("Bigo", info("Bigo", "a/b", 0, 0.0).network)
    }
}
