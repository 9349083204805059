/*
 * Shared helpers for screen tests. pump and until advance the main looper and poll a condition.
 * reset returns app-wide holders to their defaults, start launches MainActivity after the local
 * mods server and waits for the splash's request, and stop tears it down. Call reset before start
 * and stop after each test, since the holders outlive the activity. The remaining helpers build
 * mods and lists and read the texts shown in views.
 */
package com.apps.fluity.dolli

import ad.helpers.AdUtils
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.config.Base64Util
import app.config.CheckStateHolder
import app.config.RemoteFlags
import app.mods.ModsRepository
import app.premium.PremiumState
import app.storage.Favorites
import billing.BillingFlags
import com.apps.fluity.dolli.fragments.splash.unset
import com.apps.fluity.dolli.mods.data.*
import download.DownloadState
import events.LiveEvents
import modsserver.ModsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test start of the screens: MainActivity from the manifest, with the splash's own list request settled. */
object Screens {
    /**
     * With ms, the looper clock advances that far and runs what falls due; without it, only tasks
     * already due run. The short sleep gives background threads time to post their results.
     */
    fun pump(ms: Long = 0) {
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Checks done up to tries times with a pump between checks, plus one final check, and returns
     * false if it never held.
     */
    fun until(tries: Int = 300, ms: Long = 0, done: () -> Boolean): Boolean {
        repeat(tries) { if (done()) return true; pump(ms) }
        return done()
    }

    fun reset() {
        PremiumState.isPremium = false
        PremiumState.status.value = null
        BillingFlags.active = true
        RemoteFlags.paywallEnabled = false
        Favorites.ids = LinkedHashSet()
        DownloadState.selectedMod = null
        LiveEvents.data.value = null
        AdUtils.showInProgress = false
        CheckStateHolder.state.unset()
    }

    lateinit var controller: ActivityController<MainActivity>

    fun start(): MainActivity {
        ModsServer.start()
        // Cleared so that the wait below sees only this start's result and not a true left by an
        // earlier test.
        Base64Util.sharedObserver.unset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the splash's list request has reported true through the shared observer.
        until { Base64Util.sharedObserver.value == true }
        return controller.get()
    }

    /** Ends the activity, so its screens stop observing the app-wide state that the next test sets. */
    fun stop() {
        // Tears the activity down in lifecycle order, which needs a start to have set controller
        // first.
        controller.pause().stop().destroy()
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

    /** The ids of the destinations shown from now on. */
    fun visited(nav: NavController): List<Int> = mutableListOf<Int>().also { seen ->
        nav.addOnDestinationChangedListener { _, d, _ -> seen += d.id }
    }

    /**
     * By default a mod's picture points at /pictures/<id>.png on the local server, and passing
     * null gives it no picture.
     */
    fun mod(id: Int, premium: Boolean = false, media: String? = "http://localhost:${ModsServer.PORT}/pictures/$id.png") =
        Mod(id, Rendered("Mod $id"), Rendered("<p><b>Mod $id</b> text</p>"), media, MetaBox(emptyList())).apply { setForPremiumUser(premium) }

    /**
     * Publishing to ModsRepository.mods hands these mods to the screens that observe that list.
     */
    fun list(vararg mods: Mod) { ModsRepository.mods.value = ResponseArray().apply { addAll(mods) } }

    /** The rows of a mod list, each as the texts shown in it. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    /**
     * Collects texts depth-first in child order: a TextView gives its text, a group recurses into
     * its children, and any other view gives nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
