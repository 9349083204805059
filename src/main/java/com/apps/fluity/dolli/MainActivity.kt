/*
 * Hosts the app's navigation. The activity inflates its layout and checks that the bottom
 * navigation bar and the navigation host exist, throwing with the name of the first missing view
 * if either does not. On a fresh start it also creates the notification channel on Android O and
 * later, and schedules a daily repeating broadcast to NotificationAlarmReceiver. Every creation
 * restores the guide flag, the rating flag and the favorites from activity preferences into shared
 * holders. It then wires the bottom bar and the NavController to each other and registers a
 * DestinationListener.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import channels.ChannelFactory
import com.apps.fluity.dolli.mods.`Favs$loadFavs$1`
import com.apps.fluity.dolli.notifications.NotificationAlarmReceiver
import databinding.ActivityMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import app.storage.Favorites
import listeners.DestinationListener
import navigation.BottomNavDestinationListener
import settings.AppPrefs
import settings.GuidePrefs
import lookup.ViewLookup
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {
    /**
     * binding is assigned only after both required views are found; since it is lateinit, any read
     * before that step throws.
     */
    lateinit var binding: ActivityMainBinding

    companion object {
        const val defaultMode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up the views the binding requires
        val view: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId tracks the lookup currently being attempted, bottom_navigation first and then
        // host_fragment, so the exception at the end names the view that was not found.
        var missingId = R.id.bottom_navigation
        val bottomNavigation = ViewLookup.findView<View>(R.id.bottom_navigation, view) as BottomNavigationView?
        if (bottomNavigation != null) {
            missingId = R.id.host_fragment
            if (ViewLookup.findView<View>(R.id.host_fragment, view) as FragmentContainerView? != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                val layout = view as ConstraintLayout
                binding = ActivityMainBinding(layout, bottomNavigation)
                setContentView(layout)

                // One-time setup runs only on a fresh start. On recreation, the channel and the
                // alarm are not touched again.
                if (savedInstanceState == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val NOTIFICATION_CHANNEL_ID = getString(R.string.channel)
                        ChannelFactory.prepare()
                        val notificationChannel = ChannelFactory.createChannel(NOTIFICATION_CHANNEL_ID)
                        // The channel's description reuses the same resource string as its ID.
                        notificationChannel.description = NOTIFICATION_CHANNEL_ID
                        val mNotificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        mNotificationManager.createNotificationChannel(notificationChannel)
                    }
                    // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls update the same
                    // PendingIntent instead of creating another one; Android 12 and later require
                    // a mutability flag such as FLAG_IMMUTABLE.
                    val pendingIntent = PendingIntent.getBroadcast(
                        this, 0,Intent(baseContext, NotificationAlarmReceiver::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The first alarm fires one day from now and then repeats daily;
                    // setInexactRepeating lets the system shift delivery to batch alarms, so the
                    // exact time can drift.
                    val startTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY
                    val intervalTime = AlarmManager.INTERVAL_DAY
                    alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime, intervalTime, pendingIntent)
                }
                // The stored state is read on every creation: a process that the system killed in
                // the background comes back with a saved instance state and empty holders.
                // getPreferences uses a file private to this activity. Unsaved flags default
                // to false.
                GuidePrefs.first_open = getPreferences(Context.MODE_PRIVATE).getBoolean("guide", false)
                AppPrefs.isRated = getPreferences(Context.MODE_PRIVATE).getBoolean("rate",false)
                val favsString = getPreferences(Context.MODE_PRIVATE).getString("favs","")
                Log.d("loggerfun",favsString.toString())
                // A missing or blank "favs" string leaves Favorites.ids as it is
                // instead of parsing it.
                if (!favsString.isNullOrBlank()){
                    // The anonymous Favs$loadFavs$1 subclass supplies the full generic type that
                    // Gson needs, since a plain Class loses type arguments; malformed JSON makes
                    // fromJson throw.
                    Favorites.ids = Gson().fromJson(favsString, `Favs$loadFavs$1`().type)
                }

                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
                val navController = navHostFragment.navController

                // Tapping an item navigates to it; returning NavigationUI's result keeps the
                // tapped item selected only when navigation succeeded.
                binding.bottomNavigation.setOnItemSelectedListener { item: MenuItem ->
                    NavigationUI.onNavDestinationSelected(item, navController)
                }
                // The bar is held through a WeakReference, so this listener, registered on the
                // NavController, does not itself keep the view reachable.
                navController.addOnDestinationChangedListener(
                    BottomNavDestinationListener(WeakReference(binding.bottomNavigation), navController)
                )
                navController.addOnDestinationChangedListener(DestinationListener(this))
                // Returning here means the exception below is reached only when one of the two
                // lookups returned null.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
