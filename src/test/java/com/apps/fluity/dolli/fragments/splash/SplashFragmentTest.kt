/*
 * Robolectric tests of the splash screen against a locally started ModsServer. unset() uses
 * reflection on LiveData's private fields to put app-wide holders back to never set. freshStart
 * applies it and clears the premium and ad flags, and end destroys the activity after each test.
 * The activity is lazy, so it is built on first access, after freshStart. One test steps the main
 * looper until home is reached, and the other pushes CheckState values by hand.
 */
package com.apps.fluity.dolli.fragments.splash

import ad.helpers.AdUtils
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.config.Base64Util
import app.config.CheckStateHolder
import app.mods.ModsRepository
import app.premium.PremiumState
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.utils.CheckState
import com.velvovik.internal.content.InterstitialShow
import modsserver.ModsServer
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Takes a LiveData back to "never set", as on a fresh start (the holders are app-wide objects). */
fun LiveData<*>.unset() {
    val c = LiveData::class.java
    // mData holds LiveData's private NOT_SET marker again, so getValue reports null.
    c.getDeclaredField("mData").apply { isAccessible = true }.set(this, c.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
    // Version -1 is the starting version a new observer carries, so an observer attached later
    // gets nothing until a new value is set.
    c.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(this, -1)
}

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    /**
     * idle runs queued main-thread tasks, while idleFor also moves the looper's clock forward so
     * delayed tasks come due.
     */
    private val main = shadowOf(Looper.getMainLooper())
    /**
     * The controller is kept, not just the activity, so end can pause, stop and destroy it.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { screen.get() }
    private val nav by lazy { (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController }
    private fun splash() = (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as SplashFragment

    @Before
    fun freshStart() {
        ModsServer.start()
        // Each holder is app-wide and may still carry a value from an earlier test; unset makes
        // the new splash see none.
        listOf(CheckStateHolder.state, ModsRepository.mods, Base64Util.sharedObserver).forEach { it.unset() }
        PremiumState.isPremium = false
        AdUtils.showInProgress = false
        InterstitialShow.currentShow = null
    }

    /** Ends the activity, so its screens stop observing the app-wide state that later tests set. */
    @After
    fun end() {
        screen.pause().stop().destroy()
    }

    @Test
    fun splashLoadsTheModsShowsTheAdAndMovesOnHome() {
        val before = System.currentTimeMillis()
        val fragment = splash()
        val all = activity.resources.getStringArray(R.array.loading_texts).toList()
        val texts = linkedSetOf<String>()
        var bar = 0
        // The loop runs up to 200 steps of 250 ms of looper time, each with a real 10 ms sleep so
        // that work off the main thread can progress.
        for (i in 0 until 200) {
            if (nav.currentDestination?.id == R.id.homeFragment) break
            texts += fragment.binding.loadingText.text.toString()
            // Progress must never fall between steps, and bar keeps the last value seen.
            assertTrue(fragment.binding.progressBar.progress >= bar)
            bar = fragment.binding.progressBar.progress
            main.idleFor(Duration.ofMillis(250))
            Thread.sleep(10)
        }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals(100, fragment.binding.progressBar.progress)
        // The empty text shown before the first message is dropped; at least two different texts
        // must have appeared, all from loading_texts.
        texts.remove("")
        assertTrue(texts.size >= 2 && all.containsAll(texts))
        // A lastShowTime at or after the test start shows that an interstitial was shown during
        // the splash.
        assertTrue(InterstitialShow.lastShowTime.get() >= before)
        val mods = ModsRepository.mods.value!!
        assertEquals(listOf("Furniture Pack", "Dragon Riders", "Modern City", "Zombie Night"), mods.map { it.title.rendered })
        assertEquals(listOf(true, false, true, false), mods.map { it.forPremiumUser })
        // The third mod's second download file points at the local server, so the parsed URLs are
        // the served ones.
        assertEquals("http://localhost:18089/files/modern_city_beta.zip", mods[2].metaBox.download_files[1].url)
        // There must be at least one index per mod, each valid for the four mods.
        assertTrue(ModsRepository.randomIndexes.size >= 4 && ModsRepository.randomIndexes.all { it in 0..3 })
        assertNull(CheckStateHolder.state.value)
    }

    @Test
    fun failedCheckShowsTheUpdateDialogAndAPassedOneLeavesTheSplash() {
        splash()
        // Lets the splash start observing before a check result is pushed by hand.
        main.idle()
        CheckStateHolder.state.value = CheckState(false, "http://localhost:18089/update")
        main.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val update = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.update_body), update.text.toString())
        update.performClick()
        main.idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://localhost:18089/update", opened.dataString)
        // With isPremium set, a passing check moves to startFragment and drops the splash from the
        // back stack, leaving no previous entry.
        PremiumState.isPremium = true
        CheckStateHolder.state.value = CheckState(true, null)
        main.idle()
        assertEquals(R.id.startFragment, nav.currentDestination?.id)
        assertNull(nav.previousBackStackEntry)
    }
}
