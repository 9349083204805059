/*
 * Robolectric tests of the home screen. They cover mod rows with their labels and tints, row taps,
 * and the link button driven by LiveEvents.data. They also cover how PremiumState and BillingFlags
 * change labels and where a tap goes. Each test runs between Screens.reset and Screens.stop.
 */
package com.apps.fluity.dolli.fragments.home

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.premium.PremiumState
import billing.BillingFlags
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import download.DownloadState
import events.LiveEvents
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() = Screens.reset()

    /**
     * Rows differ by background tint: in the first test a Buy row has the secondary colour and a
     * Free row is green.
     */
    private fun tint(row: View) = row.backgroundTintList!!.defaultColor

    @Test
    fun startReachesHomeWithTheServersModsAndATapOpensTheMod() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        // Screens.start opens on the splash and home is reached only after it, so this waits
        // instead of checking once.
        assertTrue(Screens.until(200, 100) { nav.currentDestination?.id == R.id.homeFragment })
        val list = activity.findViewById<RecyclerView>(R.id.mods_list)!!
        assertTrue(Screens.until { list.childCount == 4 })
        // These are the four mods the splash test expects from the server, whose premium flags run
        // true, false, true, false; premium mods show Buy and the rest show Free.
        assertEquals(
            listOf(listOf("Furniture Pack", "Buy"), listOf("Dragon Riders", "Free"), listOf("Modern City", "Buy"), listOf("Zombie Night", "Free")),
            Screens.rows(list)
        )
        assertEquals(activity.getColor(R.color.secondary), tint(list.getChildAt(0)))
        assertEquals(activity.getColor(R.color.green), tint(list.getChildAt(1)))
        val pictures = (0 until 4).map { list.getChildAt(it).findViewById<ImageView>(R.id.image_view)!! }
        // Pictures arrive asynchronously, so this polls until all four image views hold a bitmap.
        assertTrue(Screens.until(1000, 10) { pictures.all { it.drawable is BitmapDrawable } })

        list.getChildAt(1).performClick()
        assertTrue(Screens.until { nav.currentDestination?.id == R.id.detailsFragment })
        assertEquals(2, DownloadState.selectedMod?.id)
    }

    @Test
    fun linkButtonShowsOnlyWithALinkAndOpensIt() {
        val activity = Screens.start()
        Screens.nav(activity).navigate(R.id.homeFragment)
        Screens.pump()
        val button = activity.findViewById<Button>(R.id.link_button)!!
        // setValue notifies active observers at once on the main thread, so visibility is checked
        // with no pump: an empty string hides the button and a link shows it.
        LiveEvents.data.value = ""
        assertEquals(View.GONE, button.visibility)
        LiveEvents.data.value = "https://example.org/mods"
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        var opened: Intent? = null
        // The intent is kept inside the poll because nextStartedActivity removes it from
        // Robolectric's queue when read.
        Screens.until { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("https://example.org/mods", opened?.dataString)
    }

    @Test
    fun premiumStateSetsTheLabelAndTheBillingFlagPicksThePremiumGraph() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        nav.navigate(R.id.homeFragment)
        // With premium status true, the premium Mod 1 reads Download instead of Buy, while the
        // free Mod 2 still reads Free.
        PremiumState.status.value = true
        BillingFlags.active = false
        Screens.list(Screens.mod(1, premium = true), Screens.mod(2))
        Screens.pump()
        val list = activity.findViewById<RecyclerView>(R.id.mods_list)!!
        assertEquals(listOf(listOf("Mod 1", "Download"), listOf("Mod 2", "Free")), Screens.rows(list))
        val seen = Screens.visited(nav)
        list.getChildAt(1).performClick()
        // With BillingFlags.active false and premium status true, tapping Mod 2 is expected to
        // pass through premiumOfferFragment, as recorded by visited, and to select no mod.
        assertTrue(Screens.until { R.id.premiumOfferFragment in seen })
        assertNull(DownloadState.selectedMod)
    }
}
