/*
 * Robolectric tests of the favourites screen. Each test starts MainActivity through Screens and
 * sets the app-wide favourite ids, billing flag, premium state and mod list. It then navigates to
 * favFragment and drains pending work with Screens.pump. Finally it checks the rows of
 * mod_recycler, the no_mods text, premium_button and where a tap leads. Screens.reset runs before
 * every test and Screens.stop after it.
 */
package com.apps.fluity.dolli.fragments.fav

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.premium.PremiumState
import app.storage.Favorites
import billing.BillingFlags
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import download.DownloadState
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavFragmentTest {
    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() = Screens.reset()

    @Test
    fun favouritesInRepositoryOrderAndATapGoesStraightToTheDownload() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        // The set holds 3 before 1, yet the rows expected below are Mod 1 then Mod 3. So rows
        // follow the order of the list given to Screens.list, keeping only the favourite ids.
        Favorites.ids = linkedSetOf(3, 1)
        BillingFlags.active = false
        Screens.list(Screens.mod(1), Screens.mod(2), Screens.mod(3))
        nav.navigate(R.id.favFragment)
        Screens.pump()
        val list = activity.findViewById<RecyclerView>(R.id.mod_recycler)!!
        assertEquals(listOf("Mod 1", "Mod 3"), Screens.rows(list).map { it[0] })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_mods)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.premium_button)!!.visibility)
        // Child 1 is the Mod 3 row. With BillingFlags.active false, the tap is expected to open
        // detailsFragment directly with mod 3 selected.
        list.getChildAt(1).performClick()
        // until polls the condition and returns whether it held, so navigation that completes a
        // little later still passes.
        assertTrue(Screens.until { nav.currentDestination?.id == R.id.detailsFragment })
        assertEquals(3, DownloadState.selectedMod?.id)
    }

    @Test
    fun unstarringTheLastFavouriteInItsDetailsLeavesTheEmptyTextAndNoRow() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        Favorites.ids = linkedSetOf(2)
        BillingFlags.active = false
        Screens.list(Screens.mod(1), Screens.mod(2))
        nav.navigate(R.id.favFragment)
        Screens.pump()
        activity.findViewById<RecyclerView>(R.id.mod_recycler)!!.getChildAt(0).performClick()
        assertTrue(Screens.until { activity.findViewById<View>(R.id.favorite_icon) != null })
        // Tapping the star in details removes mod 2, the only favourite. After going back, the
        // list is expected to reflect the current favourites, so no row is laid out and no_mods
        // shows.
        activity.findViewById<View>(R.id.favorite_icon)!!.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.pump()
        assertEquals(R.id.favFragment, nav.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_mods)!!.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.mod_recycler)!!.childCount)
    }

    @Test
    fun noFavouritesShowTheEmptyViewAndPremiumUsersGetTheButton() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        PremiumState.isPremium = true
        Screens.list(Screens.mod(1))
        nav.navigate(R.id.favFragment)
        Screens.pump()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_mods)!!.visibility)
        // With no favourites the recycler is left with no adapter at all, rather than an empty
        // one.
        assertNull(activity.findViewById<RecyclerView>(R.id.mod_recycler)!!.adapter)
        val button = activity.findViewById<View>(R.id.premium_button)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        Screens.pump()
        // The button leads to privacy_policy, the destination where the profile tests find the
        // subscription period and subscribe button.
        assertEquals(R.id.privacy_policy, nav.currentDestination?.id)
    }
}
