/*
 * Robolectric tests of the ad helpers: how error codes and messages are mapped, the browser
 * fallback, auction macro replacement, the native ad view layout for each placement size, and the
 * app-open ad's load and show cycle. The show and load callbacks arrive through the main looper,
 * so the tests drain it at fixed points.
 */
package ad.helpers

import ads.AdRequest
import ads.AdType
import adconfig.AdPlacementType
import android.app.Activity
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.premium.PremiumState
import com.apps.fluity.dolli.App
import com.velvovik.adapters.exchange.rendering.models.internal.a_2 as Macro
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.internal.impl.a_2
import com.velvovik.internal.impl.f_2
import com.velvovik.internal.impl.h_2
import com.velvovik.mediation.j
import com.velvovik.sdk.nativead.a_2 as NativeAdView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdHelpersAdsTest {
    /**
     * Runs every task queued on the main looper, so posted ad callbacks arrive before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun errorCodesMessagesAndLoadErrors() {
        assertEquals(listOf(1004, 3, 3, 0, 0), listOf(35, 33, 41, 40, 3).map { AdHelpers.mapErrorCode(it) })
        assertEquals("Ad already displayed", AdHelpers.getErrorMessage(2002))
        assertEquals("Internal error", AdHelpers.getErrorMessage(7))
        // A null exception text counts as no fill. Other texts are matched by their content, and
        // text that matches nothing comes back as code 0 with the text itself as the message.
        assertEquals(Pair(3, "No Fill"), AdHelpers.mapExceptionToError(null))
        assertEquals(Pair(6, "Can not find the unitID in dashboard"), AdHelpers.mapExceptionToError("EXCEPTION_UNIT_NOT_FOUND"))
        assertEquals(Pair(0, "Not initialized"), AdHelpers.mapExceptionToError("init error"))
        assertEquals(Pair(3, "No Fill"), AdHelpers.mapExceptionToError("server: load no ad (1)"))
        assertEquals(Pair(2, "No Connection"), AdHelpers.mapExceptionToError("Network Exception"))
        assertEquals(Pair(0, "odd"), AdHelpers.mapExceptionToError("odd"))
    }

    @Test
    fun browserFallbackStartsNothingThatNoActivityHandles() {
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, the shadow refuses intents that no activity resolves, so the
        // fallback must start nothing.
        shadowOf(app).checkActivities(true)
        AdHelpers.startBrowserActivity(app, "https://mods.test/page", 1)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun auctionMacrosAreReplaced() {
        // Keys are regex patterns with the dollar sign and braces escaped. Every occurrence of a
        // key is replaced, and a null value becomes a backslash-escaped pair of quotes.
        val macros = linkedMapOf("\\$\\{PRICE\\}" to Macro("1.5"), "\\$\\{ID\\}" to Macro(null))
        assertEquals("p=1.5&id=\\\"\\\"&p=1.5", AdUtils.resolveAuctionMacros("p=\${PRICE}&id=\${ID}&p=\${PRICE}", HashMap(macros)))
        // A null template gives an empty string while macros exist, and null when the map is
        // empty.
        assertEquals("", AdUtils.resolveAuctionMacros(null, HashMap(macros)))
        assertNull(AdUtils.resolveAuctionMacros(null, HashMap()))
    }

    @Test
    fun nativeAdViewLayoutFollowsItsHeight() {
        val context = RuntimeEnvironment.getApplication() as App
        fun view(w: Int, h: Int, binder: j = j()) = NativeAdView(context).also { AdUtils.setupNativeAdView(it, binder, AdPlacementType(w, h)) }
        // Height 40 leaves out the media view, the star rating and the child with the shown id.
        // Height 50 with these binder settings gives a 50-wide icon and a star rating, still
        // without media.
        val small = view(320, 40)
        assertNull(small.mediaView)
        assertNull(small.findViewById<View>(0x7f0a012e))
        assertNull(small.starRatingView)
        val banner = view(320, 50, j().apply { h = 4.5; p = 60; m = 2f })
        assertEquals(50, banner.iconView!!.layoutParams.width)
        assertNull(banner.mediaView)
        assertNotNull(banner.starRatingView)
        // Height 100 adds a 200-wide media view and sets the text sizes, but shows no star rating.
        // Height 250 keeps the media view and the review count and sizes the store text.
        val medium = view(320, 100, j().apply { p = 60; m = 2f })
        assertEquals(200, medium.mediaView!!.layoutParams.width)
        assertEquals(20f, medium.headlineView!!.textSize, 0f)
        assertEquals(17f, medium.adLabelView!!.textSize, 0f)
        assertNull(medium.starRatingView)
        assertNull(medium.findViewById<View>(0x7f0a0137))
        val large = view(320, 250, j().apply { h = 4.5; i_3 = "store"; j = "price" })
        assertNotNull(large.mediaView)
        assertNotNull(large.reviewCountView)
        assertEquals(8f, large.storeView!!.textSize, 0f)
    }

    @Test
    fun appOpenAdLoadsOnceThenShowsAndCloses() {
        // Resets the shared static flags so an earlier test cannot leave a show or a load marked
        // in progress.
        PremiumState.isPremium = false
        AdUtils.showInProgress = false
        AdUtils.loadInProgress = false
        InterstitialShow.currentShow = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no mediator the load reports true at once.
        App.mediator = null
        var result: Boolean? = null
        AdUtils.loadAppOpenAd("splash") { result = it }
        assertEquals(true, result)
        // Once App.mediator is set, a show before anything has loaded reports false. In this test
        // the load's callback adds nothing to loads.
        App.mediator = a_2(h_2(f_2().apply { c = "open"; d = AdType.AppOpen.flag() }))
        val loads = mutableListOf<Boolean>()
        AdUtils.showAdmobAppOpen("splash", activity) { loads += it }
        AdUtils.loadAppOpenAd("splash") { loads += it }
        assertEquals(listOf(false), loads)
        idle()
        assertEquals(true, AdUtils.isAppOpenAdLoaded())
        // While another interstitial show is current, showing the loaded app-open ad is refused
        // with false.
        InterstitialShow.currentShow = InterstitialShow(App.mediator!!.b!!.interstitial, AdRequest(null))
        AdUtils.showAdmobAppOpen("splash", activity) { loads += it }
        InterstitialShow.currentShow = null
        assertEquals(listOf(false, false), loads)
        // With no show current the show starts: showInProgress is set at once, true arrives after
        // the looper runs, and the loaded ad is used up.
        AdUtils.showAdmobAppOpen("splash", activity) { loads += it }
        assertTrue(AdUtils.showInProgress)
        idle()
        assertEquals(listOf(false, false, true), loads)
        assertEquals(false, AdUtils.isAppOpenAdLoaded())
    }
}
