/*
 * Follows DetailsFragment through a download. The first press lists the mod's files as radio
 * buttons, and the chosen file is fetched from the local ModsServer into filesDir. Later presses
 * step the button through the prepare and open labels; the last opens a chooser that shares the
 * file through FileProvider. Other tests cover premium mods through the paywall or a rewarded ad
 * and the toasts of the open step. The activity is built lazily on first use, mods are parsed from
 * the server's JSON, and app-wide holders are reset before and after each test.
 */
package com.apps.fluity.dolli.fragments.details

import ad.helpers.AdUtils
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import app.config.RemoteFlags
import app.premium.PremiumState
import app.ui.FragmentCallback
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.splash.unset
import com.apps.fluity.dolli.mods.data.MetaBox
import com.apps.fluity.dolli.mods.data.Mod
import com.apps.fluity.dolli.mods.data.ModFile
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.google.gson.Gson
import com.velvovik.internal.content.InterstitialShow
import download.DownloadState
import modsserver.ModsServer
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val main = shadowOf(Looper.getMainLooper())
    /**
     * Lazy, so the activity is built only after the server has started in the setup step.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().also { main.idle() } }
    private val activity by lazy { screen.get() }
    private val host by lazy { activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment }
    /**
     * Parsed from the same JSON the server serves, with file URLs on its port.
     */
    private val mods = Gson().fromJson(ModsServer.modsJson("http://localhost:${ModsServer.PORT}"), ResponseArray::class.java)

    @Before
    fun reset() {
        ModsServer.start()
        // Reading the lazy property here builds and starts the activity.
        activity
        PremiumState.isPremium = false
        PremiumState.status.value = null
        RemoteFlags.paywallEnabled = false
        RemoteFlags.rewardedEnabled = false
        AdUtils.firstShown = true
        AdUtils.showInProgress = false
        InterstitialShow.currentShow = null
        DownloadState.downloadedFile = null
        // FileProvider keeps its roots app-wide; each test has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun restore() {
        screen.pause().stop().destroy()
        PremiumState.status.unset()
        DownloadState.selectedMod = null
        DownloadState.downloadedFile = null
    }

    private fun open(mod: Mod): DetailsFragment {
        DownloadState.selectedMod = mod
        host.navController.navigate(R.id.download_graph)
        main.idle()
        return host.childFragmentManager.primaryNavigationFragment as DetailsFragment
    }

    /**
     * Presses the button, then advances the looper clock by the given seconds so that delayed
     * steps can run.
     */
    private fun DetailsFragment.press(seconds: Long = 1) {
        getBinding().downloadPanel.button.performClick()
        main.idleFor(Duration.ofSeconds(seconds))
    }

    private fun DetailsFragment.choices() = getBinding().fileOptions.run { (0 until childCount).map { (getChildAt(it) as RadioButton).text.toString() } }
    private fun DetailsFragment.label() = getBinding().downloadPanel.buttonText.text.toString()

    /**
     * Chooses the file at the given index and checks that the label reads download_file. It then
     * polls until selectedIndex turns 1, for up to 300 rounds of 200 ms of looper time, and fails
     * the test otherwise.
     */
    private fun DetailsFragment.download(file: Int) {
        getBinding().fileOptions.check(file)
        assertEquals(requireContext().getString(R.string.download_file), label())
        press()
        repeat(300) {
            if (selectedIndex == 1) return
            main.idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        fail("no end of the download")
    }

    @Test
    fun freeModDownloadsTheChosenFileAndOpensItWithTheGame() {
        val mod = mods[2]
        val details = open(mod)
        details.press()
        assertEquals(listOf("Modern City", "Modern City (beta)"), details.choices())
        // Picks the second option, the beta file.
        details.download(1)
        val file = DownloadState.downloadedFile!!
        assertEquals(activity.filesDir, file.parentFile)
        assertTrue(file.name.endsWith("modern_city_beta.zip"))
        // A zip archive begins with the bytes "PK".
        assertEquals("PK", String(file.readBytes(), 0, 2))
        // The progress state reads the file length as both done and total.
        assertEquals(file.length() to file.length(), details.progressState.value)
        assertEquals(activity.getString(R.string.mods_prepare), details.label())
        assertEquals(0, details.getBinding().fileOptions.childCount)
        // Advancing 36 and then 61 seconds of looper time moves through the timed preparation
        // steps. The second step toasts minecraft_error and turns the label to mods_open.
        details.press(36)
        assertEquals(activity.getString(R.string.mods_prepare_game), details.label())
        details.press(61)
        assertEquals(activity.getString(R.string.minecraft_error), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.mods_open), details.label())
        details.press()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a view intent for the game's package with the file's content URI and
        // read permission, and reading that URI yields the file's bytes.
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.mojang.minecraftpe", view.`package`)
        assertEquals("content://us.mods.girl.mod.provider/mods/${file.name}", view.dataString)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(file.readBytes().toList(), activity.contentResolver.openInputStream(view.data!!)!!.readBytes().toList())
    }

    @Test
    fun premiumModGoesThroughThePaywallOrTheRewardedAd() {
        val mod = mods[0].apply { setForPremiumUser(true) }
        // With the paywall on and the status false, the button leads to the paywall screen.
        RemoteFlags.paywallEnabled = true
        PremiumState.status.value = false
        open(mod).getBinding().downloadPanel.button.performClick()
        assertEquals(R.id.paywallFragment, host.navController.currentDestination?.id)
        // With status true and rewarded ads on, the label is buy_premium. A press shows an ad,
        // stamped no earlier than before, and then lists the file choices.
        PremiumState.status.value = true
        RemoteFlags.rewardedEnabled = true
        val before = System.currentTimeMillis()
        val rewarded = open(mod)
        assertEquals(activity.getString(R.string.buy_premium), rewarded.label())
        rewarded.press()
        assertTrue(InterstitialShow.lastShowTime.get() >= before)
        assertEquals(listOf("Furniture Pack", "Furniture Pack (beta)"), rewarded.choices())
        // Without an ad config, the press still lists both files.
        App.adUnitConfig = null
        val noAd = open(mod)
        noAd.press()
        assertEquals(2, noAd.choices().size)
    }

    @Test
    fun openStepToastsWhatFailed() {
        // Mod 9 has one file at a path the server does not serve, so its download ends with no
        // file.
        val broken = open(Mod(9, mods[1].title, mods[1].content, null, MetaBox(listOf(ModFile("Lost", "lost.zip", "http://localhost:${ModsServer.PORT}/missing/lost.zip")))))
        broken.press()
        broken.download(0)
        assertNull(DownloadState.downloadedFile)
        assertNull(broken.pendingState.value)
        // With nothing downloaded, the open step toasts file_not_download.
        FragmentCallback(broken, 3).invoke(true)
        assertEquals(activity.getString(R.string.file_not_download), ShadowToast.getTextOfLatestToast())
        // With a pending file set, and with checkActivities making a start that resolves to no
        // activity throw, the open step toasts minecraft_error and starts nothing.
        broken.pendingState.value = File(activity.filesDir, "x.mcaddon").apply { writeText("x") }
        main.idle()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        ShadowToast.reset()
        FragmentCallback(broken, 3).invoke(true)
        assertEquals(activity.getString(R.string.minecraft_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Another screen's failed download dropped the file that this screen's state still holds.
        DownloadState.downloadedFile = null
        // With downloadedFile cleared, the open step again reports file_not_download, even though
        // pendingState still holds a file.
        FragmentCallback(broken, 3).invoke(true)
        assertEquals(activity.getString(R.string.file_not_download), ShadowToast.getTextOfLatestToast())
    }
}
