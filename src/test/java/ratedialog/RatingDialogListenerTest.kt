/*
 * Drives RatingDialogListener from the app's own screens: each test starts the main activity and
 * navigates to the start fragment. rate() takes the host's primary navigation fragment as the
 * listener's HelpFragment. It then shows a dialog holding a rating bar and fires the click. It
 * checks that the dialog closes and that the rating is saved both in AppPrefs and under "rate" in
 * the activity's preferences. It returns the next activity the app started, if any.
 */
package ratedialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ApplicationInfo
import android.widget.RatingBar
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.Screens
import com.apps.fluity.dolli.fragments.help.HelpFragment
import databinding.RateDialogBinding
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import settings.AppPrefs

@RunWith(RobolectricTestRunner::class)
class RatingDialogListenerTest {
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() {
        Screens.reset()
        AppPrefs.isRated = false
        activity = Screens.start()
        Screens.nav(activity).navigate(R.id.startFragment)
        Screens.pump()
    }

    /** Rates with [stars] in the dialog as the guide screen shows it; the page the app opened, if any. */
    private fun rate(stars: Float): Intent? {
        val help = activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as HelpFragment
        val bar = RatingBar(activity).apply { rating = stars }
        val dialog = AlertDialog.Builder(activity).setView(bar).create()
        dialog.show()
        // The same bar fills both binding slots, so whichever one the listener reads gives the
        // chosen stars.
        RatingDialogListener(RateDialogBinding(bar, bar), help, dialog).onClick(bar)
        assertFalse(dialog.isShowing)
        assertTrue(AppPrefs.isRated && activity.getPreferences(Context.MODE_PRIVATE).getBoolean("rate", false))
        // Pumping before reading nextStartedActivity lets any work the click scheduled run first.
        Screens.pump()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun moreThanThreeStarsWithNoStoreOpensTheStorePageAndAnyRatingIsSaved() {
        // Four stars with no store package installed open a view intent on the market details page
        // for this app.
        val page = rate(4f)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("market://details?id=" + activity.packageName, page.dataString)
    }

    @Test
    fun threeStarsOnlySaveTheRating() {
        // Three stars save the rating but start no activity.
        assertNull(rate(3f))
    }

    @Test
    fun withTheStoreInstalledTheReviewRequestFailsAndTheStorePageOpens() {
        // Installing an enabled package under the store's name makes the listener send a review
        // request first. The PlayCore log line ending in onError(-100) shows that request failed,
        // and the store page still opens.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending"; enabled = true }
        })
        assertEquals("market://details?id=" + activity.packageName, rate(5f)?.dataString)
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.endsWith("onError(-100)") })
    }
}
