/*
 * Robolectric tests of DispatchRunnable. Each test builds one target and checks what a run leaves
 * behind. The targets are a CreativeLoader, an AppOpenCallback, an ExposureTracker with a
 * VisibilityObserver, and the app-wide lifecycle tracker with a ReturnToApp handler. That handler
 * decides whether to call MediationManager.showInterstitial.
 */
package com.velvovik.adapters.bigo

import ad.helpers.AdUtils
import ads.AdType
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import callbacks.AppOpenCallback
import callbacks.ResultListener
import com.velvovik.adapters.exchange.api.exceptions.ExchangeException
import com.velvovik.adapters.exchange.rendering.loading.CreativeLoader
import com.velvovik.adapters.exchange.rendering.models.ExposureTracker
import com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityObserver
import com.velvovik.internal.content.InterstitialShow
import com.velvovik.internal.impl.MediationManager
import com.velvovik.internal.services.AppServices
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import config.AdsSettings
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun creativeTimeoutAndAppOpenLoadFailure() {
        val errors = mutableListOf<String?>()
        val loader = CreativeLoader(object : CreativeLoader.Listener { override fun onError(error: ExchangeException) { errors += error.message } })
        // From state 3 the run leaves the loader alone and reports nothing. From state 1 it moves
        // the loader to state 4 and reports one timeout, the only message in errors.
        loader.state = 3
        DispatchRunnable(loader, 1).run()
        assertEquals(3, loader.state)
        loader.state = 1
        DispatchRunnable(loader, 1).run()
        assertEquals(4, loader.state)
        assertEquals(listOf("Creative factory Timeout"), errors)

        var loaded: Boolean? = null
        // loadInProgress is set first so the run can be seen clearing it; the callback is expected
        // to get false.
        AdUtils.loadInProgress = true
        DispatchRunnable(AppOpenCallback(10, { ok: Boolean -> loaded = ok }, "splash"), 14).run()
        assertFalse(AdUtils.loadInProgress)
        assertEquals(false, loaded)
    }

    @Test
    fun percentRuleFiresAfterItsMinimumOfUnbrokenVisibility() {
        // The activity gets window focus and the view a 4 by 4 size in a real hierarchy, so the
        // view is attached and laid out when checked.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, 4, 4) })
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        // The view is invisible for 2000 ms and then visible. After 200 ms the unbroken visible
        // time is short of the 1000 ms minimum, so the rule has not fired; after 1000 ms more it
        // has. The earlier invisible stretch counts for nothing.
        val rule = VisibilityObserver.Rule(50f, 1000L, 2)
        val tracker = ExposureTracker(WeakReference(view), null)
        @Suppress("UNCHECKED_CAST")
        (tracker.observers as ArrayList<Any>).add(VisibilityObserver(rule, "t"))
        // checkRunnable is set before the first run, so later checks driven by idleFor can reuse
        // the same runnable.
        DispatchRunnable(tracker, 2).also { tracker.checkRunnable = it }.run()
        view.visibility = View.INVISIBLE
        main.idleFor(Duration.ofMillis(2000))
        view.visibility = View.VISIBLE
        main.idleFor(Duration.ofMillis(200))
        assertFalse(rule.isFired)
        main.idleFor(Duration.ofMillis(1000))
        assertTrue(rule.isFired)
    }

    @Test
    fun returnToAppShowsAnInterstitialOnlyWhenAllowed() {
        val shows = mutableListOf<Int>()
        val manager = object : MediationManager {
            override fun isEnabled(type: AdType) = true
            override fun showInterstitial(delay: Int, activity: Activity, callback: ResultListener?) { shows += delay }
        }
        val tracker = AppServices.lifecycle
        tracker.current = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())
        // With skipNext true, the first resume shows nothing and clears the flag.
        val handler = AppServices.ReturnToApp().apply { managerHolder.reference = WeakReference(manager); skipNext = true }
        AppServices.returnToAppHandler = handler
        fun resume() { tracker.pendingResume = true; DispatchRunnable(tracker, 17).run() }
        InterstitialShow.currentShow = null
        InterstitialShow.lastShowTime.set(0)
        resume()
        assertFalse(handler.skipNext)
        // Expected results: a last show 50 s ago gives no show, and 61 s ago with an interval of
        // 90 gives none either. With interval 0, a run without pendingResume shows nothing, and
        // only the following resume calls showInterstitial, with delay 500.
        InterstitialShow.lastShowTime.set(System.currentTimeMillis() - 50_000)
        resume()
        assertEquals(emptyList<Int>(), shows)
        InterstitialShow.lastShowTime.set(System.currentTimeMillis() - 61_000)
        AdsSettings.instance.interstitialInterval = 90
        resume()
        AdsSettings.instance.interstitialInterval = 0
        DispatchRunnable(tracker, 17).run()
        assertEquals(emptyList<Int>(), shows)
        resume()
        assertEquals(listOf(500), shows)
        // Once the manager reference is gone, the next resume unregisters the handler.
        handler.managerHolder.reference = WeakReference(null)
        resume()
        assertNull(AppServices.returnToAppHandler)
        // Clears the app-wide current activity so later tests do not see it.
        tracker.current = null
    }
}
