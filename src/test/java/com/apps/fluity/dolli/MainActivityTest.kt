/*
 * Starts MainActivity through Screens and checks its start-up work. It restores the guide, rating
 * and favourites from the MainActivity preferences, creates the notification channel, schedules
 * one daily alarm and drives the bottom navigation. Other tests fire the alarm to check the
 * reminder and cover blank or missing preferences plus a recreation. One follows the rating dialog
 * through a rating. Screens.reset before and Screens.stop after each test keep app-wide holders
 * from leaking between tests.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.RatingBar
import app.dispatch.TaskDispatcher
import app.premium.PremiumState
import com.apps.fluity.dolli.utils.CheckState
import app.storage.Favorites
import com.apps.fluity.dolli.notifications.NotificationAlarmReceiver
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.AppPrefs
import settings.GuidePrefs

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the file the activity reads its saved flags and favourites from.
     */
    private val prefs = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
    /**
     * Lazy, so the alarm manager's shadow is taken on first use inside a test.
     */
    private val alarms by lazy { shadowOf(app.getSystemService(AlarmManager::class.java)) }

    @After
    fun tearDown() = Screens.stop()

    @Before
    fun setUp() = Screens.reset()

    @Test
    fun freshStartRestoresPrefsSetsChannelAndAlarmAndTheBottomNavigationSwitchesScreens() {
        // Saved values are the guide and rate flags as true and the favourites as the JSON array
        // text "[3,5]".
        prefs.edit().putBoolean("guide", true).putBoolean("rate", true).putString("favs", "[3,5]").commit()
        GuidePrefs.first_open = false
        AppPrefs.isRated = false
        val activity = Screens.start()
        // True values from the preferences overwrite the false holders.
        assertTrue(GuidePrefs.first_open && AppPrefs.isRated)
        assertEquals(setOf(3, 5), Favorites.ids)

        val channelId = app.getString(R.string.channel)
        // The channel's description is set to the channel id string itself.
        assertEquals(channelId, app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channelId).description)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The first trigger lies about a day ahead, and the minute of slack covers the time the
        // start took.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000)

        val bar = activity.binding.bottomNavigation
        val nav = Screens.nav(activity)
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        // The bar is hidden on the splash and shown once home is reached.
        assertEquals(View.GONE, bar.visibility)
        nav.navigate(R.id.homeFragment)
        Screens.pump()
        assertEquals(View.VISIBLE, bar.visibility)
        bar.selectedItemId = R.id.favFragment
        Screens.pump()
        assertEquals(R.id.favFragment, nav.currentDestination?.id)
        bar.selectedItemId = R.id.recommendFragment
        Screens.pump()
        assertEquals(R.id.recommendFragment, nav.currentDestination?.id)
        nav.navigate(R.id.homeFragment)
        Screens.pump()
        // Navigating without the bar still checks the matching menu item.
        assertTrue(bar.menu.findItem(R.id.homeFragment).isChecked)
    }

    @Test
    fun theDailyAlarmPostsTheReminderOnTheChannel() {
        Screens.start()
        val operation = alarms.scheduledAlarms.single().operation!!
        // The alarm's pending intent targets NotificationAlarmReceiver, and sending it posts the
        // reminder.
        assertEquals(NotificationAlarmReceiver::class.java.name, shadowOf(operation).savedIntent.component?.className)
        operation.send()
        Screens.pump()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single()
        assertEquals(app.getString(R.string.channel), notification.channelId)
        assertEquals(app.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun blankFavsAndUnsavedFlagsLeaveTheStateAloneAndARecreationRereadsIt() {
        // A blank favs value leaves the favourites as they were, while the missing guide and rate
        // keys turn both flags false.
        prefs.edit().clear().putString("favs", " ").commit()
        Favorites.ids = linkedSetOf(7)
        GuidePrefs.first_open = true
        AppPrefs.isRated = true
        Screens.start()
        assertEquals(setOf(7), Favorites.ids)
        assertFalse(GuidePrefs.first_open || AppPrefs.isRated)

        // The system killed the process in the background, so the holders are empty when the user comes back.
        prefs.edit().putBoolean("rate", true).putString("favs", "[3]").commit()
        Favorites.ids = LinkedHashSet()
        // Recreation reads the preferences again, so rate becomes true and "[3]" replaces the
        // emptied favourites.
        Screens.controller.recreate()
        assertTrue(AppPrefs.isRated)
        assertEquals(setOf(3), Favorites.ids)
        // The alarm count stays at one after the recreation.
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun aStartWithTheGuideSeenAndNoRatingShowsTheRatingDialogOverTheGuideUntilRated() {
        // The guide is marked as seen and no rate key is saved.
        prefs.edit().putBoolean("guide", true).commit()
        val activity = Screens.start()
        val nav = Screens.nav(activity)
        PremiumState.isPremium = true
        // A positive CheckState handed to TaskDispatcher 24 moves the start on, and the test polls
        // until the start screen shows.
        TaskDispatcher(24).handleResponse(CheckState(true, null))
        assertTrue(Screens.until { nav.currentDestination?.id == R.id.startFragment })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // A rating of 4 followed by the rate button closes the dialog, saves rate as true and
        // opens the store page for this package.
        dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 4f
        dialog.findViewById<View>(R.id.rate_button)!!.performClick()
        assertFalse(dialog.isShowing)
        Screens.pump()
        assertTrue(prefs.getBoolean("rate", false))
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity?.dataString)
        nav.navigate(R.id.startFragment)
        Screens.pump()
        // Returning to the start screen shows no new dialog, since the latest dialog is still the
        // same one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
