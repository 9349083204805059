/*
 * Robolectric tests of the help guide. setUp resets Screens, sets GuidePrefs.first_open to false,
 * starts MainActivity and navigates to startFragment. The fragment shown there is the HelpFragment
 * that help() reads as the nav host's primary child. Both tests expect the guide to end in the
 * state that finished() checks.
 */
package com.apps.fluity.dolli.fragments.help

import android.content.Context
import androidx.navigation.NavController
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import settings.GuidePrefs

@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() {
        Screens.reset()
        // Starting from false lets finished() see the guide set first_open back to true.
        GuidePrefs.first_open = false
        activity = Screens.start()
        nav = Screens.nav(activity)
        nav.navigate(R.id.startFragment)
        Screens.pump()
    }

    private fun help() = activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as HelpFragment

    /**
     * All three must hold: navigation reached homeFragment, GuidePrefs.first_open is true, and the
     * activity's private preferences store guide as true.
     */
    private fun finished() = Screens.until { nav.currentDestination?.id == R.id.homeFragment } &&
        GuidePrefs.first_open && activity.getPreferences(Context.MODE_PRIVATE).getBoolean("guide", false)

    @Test
    fun nextTurnsThePagesAndOnTheLastPageFinishesTheGuide() {
        val b = help().getBinding()
        assertEquals(3, b.viewPager.adapter?.itemCount)
        assertEquals(3, b.tabLayout.tabCount)
        assertEquals(activity.getString(R.string.help_next), b.nextButton.text.toString())
        // Two Next taps move from page 0 to page 2, the last of three, where the label turns to
        // the finish text while the screen is still startFragment; the third tap finishes.
        b.nextButton.performClick()
        b.nextButton.performClick()
        Screens.pump()
        assertEquals(2, b.viewPager.currentItem)
        assertEquals(2, b.tabLayout.selectedTabPosition)
        assertEquals(activity.getString(R.string.help_finish), b.nextButton.text.toString())
        assertEquals(R.id.startFragment, nav.currentDestination?.id)
        b.nextButton.performClick()
        assertTrue(finished())
    }

    @Test
    fun skipFinishesTheGuideFromTheFirstPage() {
        assertNull(ShadowDialog.getLatestDialog())
        help().getBinding().skipButton.performClick()
        assertTrue(finished())
    }
}
