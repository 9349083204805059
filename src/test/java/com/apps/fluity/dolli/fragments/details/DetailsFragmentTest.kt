/*
 * Opens DetailsFragment through the download graph on a started MainActivity, with the mod set in
 * DownloadState.selectedMod. It checks the title, text, button label, picture, favourite star and
 * back button. Premium mods are checked for label and tint across premium status and the paywall
 * flag. Further tests cover the banner, a picture that does not load and the toast when no mod is
 * chosen. Each test begins from Screens.reset on the home screen and stops the activity
 * afterwards.
 */
package com.apps.fluity.dolli.fragments.details

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.navigation.NavController
import app.config.RemoteFlags
import app.premium.PremiumState
import app.storage.Favorites
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import com.apps.fluity.dolli.mods.data.Mod
import download.DownloadState
import modsserver.ModsServer
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() {
        Screens.reset()
        activity = Screens.start()
        nav = Screens.nav(activity)
        nav.navigate(R.id.homeFragment)
    }

    /**
     * The details screen is the primary fragment of the host's child manager once the nested graph
     * has been navigated to.
     */
    private fun open(mod: Mod?): DetailsFragment {
        DownloadState.selectedMod = mod
        nav.navigate(R.id.download_graph)
        Screens.pump()
        return activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as DetailsFragment
    }

    @Test
    fun showsTheModAndTheStarTogglesTheSavedFavouritesAndBackReturns() {
        // Without an ad config the banner stays hidden.
        App.adUnitConfig = null
        val b = open(Screens.mod(5)).getBinding()
        assertEquals("Mod 5", b.downloadPanel.title.text.toString())
        // The HTML content is shown as plain text, compared here after trimming.
        assertEquals("Mod 5 text", b.content.text.toString().trim())
        assertEquals(activity.getString(R.string.download), b.downloadPanel.buttonText.text.toString())
        assertNull(b.root.backgroundTintList)
        assertEquals(View.GONE, b.banner.visibility)
        assertTrue(Screens.until(1000, 10) { b.downloadPanel.thumb.drawable is BitmapDrawable })

        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        // The star toggles id 5 in Favorites and saves the set as "[5]" under favs. The tint is
        // the accent colour while the mod is a favourite and absent once removed.
        b.favoriteIcon.performClick()
        assertEquals(setOf(5), Favorites.ids)
        assertEquals("[5]", prefs.getString("favs", null))
        assertEquals(activity.getColor(R.color.accent), b.favoriteIcon.imageTintList?.defaultColor)
        b.favoriteIcon.performClick()
        assertEquals("[]", prefs.getString("favs", null))
        assertNull(b.favoriteIcon.imageTintList)

        b.backButton.performClick()
        Screens.pump()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun premiumModsGetTheirLabelAndTintFromPaywallAndSubscription() {
        // Opens the premium mod for one status and paywall setting and checks that the background
        // always gets the accent tint.
        fun label(status: Boolean?, paywall: Boolean): String {
            PremiumState.status.value = status
            RemoteFlags.paywallEnabled = paywall
            val b = open(Screens.mod(1, premium = true)).getBinding()
            assertEquals(activity.getColor(R.color.accent), b.root.backgroundTintList?.defaultColor)
            return b.downloadPanel.buttonText.text.toString()
        }
        val watch = activity.getString(R.string.watch_ad_unlock)
        val buy = activity.getString(R.string.buy_premium)
        // Only status false with the paywall on gives the watch-ad label. True, unknown (null) or
        // the paywall off all give the buy label.
        assertEquals(listOf(watch, buy, buy, buy), listOf(label(false, true), label(true, true), label(null, true), label(false, false)))

        // A premium user sees the plain download label and no tint.
        PremiumState.isPremium = true
        val b = open(Screens.mod(1, premium = true)).getBinding()
        assertEquals(activity.getString(R.string.download), b.downloadPanel.buttonText.text.toString())
        assertNull(b.root.backgroundTintList)
    }

    @Test
    fun bannerShowsWithAnAdConfigAndAFailedPictureKeepsThePlaceholder() {
        // Waits up to 100 rounds of 100 ms of looper time for the app to set its ad config.
        assertTrue(Screens.until(100, 100) { App.adUnitConfig != null })
        val b = open(Screens.mod(2, media = "http://localhost:${ModsServer.PORT}/none.png")).getBinding()
        assertEquals(View.VISIBLE, b.banner.visibility)
        val placeholder = b.downloadPanel.thumb.drawable
        // The failed load is logged under the tag loggerfun, and the thumbnail keeps the same
        // placeholder drawable.
        assertTrue(Screens.until(300, 10) { ShadowLog.getLogsForTag("loggerfun").any { it.msg.startsWith("image not loaded") } })
        assertSame(placeholder, b.downloadPanel.thumb.drawable)
    }

    @Test
    fun noSelectedModGivesAToast() {
        val b = open(null).getBinding()
        assertEquals(activity.getString(R.string.error_no_mod), ShadowToast.getTextOfLatestToast())
        // The title stays empty when no mod is chosen.
        assertEquals("", b.downloadPanel.title.text.toString())
    }
}
