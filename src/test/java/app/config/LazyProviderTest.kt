/*
 * Checks that LazyProvider hands out one shared instance per index, even from a new provider.
 * Index 0 gives FirebaseAnalytics, 1 gives RemoteConfig, and 2 gives the current time in
 * milliseconds.
 */
package app.config

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfig

@RunWith(RobolectricTestRunner::class)
class LazyProviderTest {
    @Test
    fun analyticsAndRemoteConfigAreBuiltOnceFromTheFirebaseApp() {
        val analytics = LazyProvider(0)()
        assertTrue(analytics is FirebaseAnalytics)
        assertSame(analytics, LazyProvider(0)())
        val config = LazyProvider(1)()
        assertTrue(config is RemoteConfig)
        assertSame(config, LazyProvider(1)())
        val before = System.currentTimeMillis()
        val now = LazyProvider(2)() as Long
        assertTrue(now >= before && now <= System.currentTimeMillis())
    }
}
