/*
 * Robolectric tests of the recommendations screen. When the recommended array is empty, the rows
 * are the ModsRepository mods picked by ModsRepository.randomIndexes. A null mod list gives an
 * error toast instead.
 */
package com.apps.fluity.dolli.fragments.recommend

import androidx.recyclerview.widget.RecyclerView
import app.mods.ModsRepository
import app.ui.ModAdapter
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import download.DownloadState
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {
    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() = Screens.reset()

    @Test
    fun emptyRecommendedArrayShowsTheDefaultOrderAndATapOpensTheMod() {
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        assertEquals(0, activity.resources.getIntArray(R.array.recommended).size)
        // Indexes 2, 0, 2 into mods 1, 2, 3 select ids 3, 1, 3, so the repeated index yields a
        // duplicate entry rather than being skipped.
        ModsRepository.randomIndexes.run { clear(); addAll(listOf(2, 0, 2)) }
        Screens.list(Screens.mod(1), Screens.mod(2), Screens.mod(3))
        nav.navigate(R.id.recommendFragment)
        Screens.pump()
        val list = activity.findViewById<RecyclerView>(R.id.rv_recommendation)!!
        assertEquals(listOf(3, 1, 3), (list.adapter as ModAdapter).mods.map { it.id })
        assertEquals(listOf("Mod 3", "Mod 1"), Screens.rows(list).take(2).map { it[0] })
        // Row 1 is Mod 1, so mod id 1 is the one selected.
        list.getChildAt(1).performClick()
        assertTrue(Screens.until { nav.currentDestination?.id == R.id.detailsFragment })
        assertEquals(1, DownloadState.selectedMod?.id)
    }

    @Test
    fun noListGivesAToast() {
        val activity = Screens.start()
        // With mods set to null, the screen shows error_mods_list and leaves the recycler without
        // an adapter.
        ModsRepository.mods.value = null
        Screens.nav(activity).navigate(R.id.recommendFragment)
        Screens.pump()
        assertEquals(activity.getString(R.string.error_mods_list), ShadowToast.getTextOfLatestToast())
        assertNull(activity.findViewById<RecyclerView>(R.id.rv_recommendation)!!.adapter)
    }
}
