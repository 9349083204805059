/*
 * Checks how TaskDispatcher role 14 handles the mods list from a local ModsServer, and where
 * failed list and check requests end up. Results are read from ModsRepository, Base64Util's shared
 * observer and CheckStateHolder only after the main looper has been idled. The premium flags live
 * in singletons, so each test writes them and the After method puts them back.
 */
package app.dispatch

import ad.helpers.AdUtils
import android.os.Looper
import android.util.Log
import app.config.AppConfig
import app.config.Base64Util
import app.config.CheckStateHolder
import app.config.NetworkRequest
import app.mods.ModsRepository
import app.premium.PremiumState
import com.apps.fluity.dolli.fragments.splash.unset
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.google.gson.Gson
import events.ErrorListener
import modsserver.ModsServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The splash's list and check answers: how the list is marked and where failed requests end. */
@RunWith(RobolectricTestRunner::class)
class ModsListTest {
    /**
     * Runs the tasks queued on the Robolectric main looper so that posted updates reach the
     * observed values before the asserts read them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Restores the shared premium flags, because the singletons outlive each test.
     */
    @After
    fun defaults() {
        PremiumState.isPremium = false
        AppConfig.premiumForced = false
        AppConfig.premiumEnabled = true
    }

    @Test
    fun everySecondModFromTheFirstIsPremiumPerTheFlags() {
        // Sets the three flags, decodes the server's four-mod JSON, lets role 14 store the list
        // and returns each mod's premium mark.
        fun marks(premium: Boolean, forced: Boolean, enabled: Boolean): List<Boolean> {
            PremiumState.isPremium = premium
            AppConfig.premiumForced = forced
            AppConfig.premiumEnabled = enabled
            val list = Gson().fromJson(ModsServer.modsJson("http://localhost"), ResponseArray::class.java)
            TaskDispatcher(14).handleResponse(list)
            idle()
            assertSame(list, ModsRepository.mods.value)
            return list.map { it.forPremiumUser }
        }
        // Unless the user is premium, either the forced or the enabled flag marks indices 0 and 2;
        // with neither flag, or for a premium user, no mod is marked.
        assertEquals(listOf(true, false, true, false), marks(premium = false, forced = false, enabled = true))
        assertEquals(listOf(true, false, true, false), marks(premium = false, forced = true, enabled = false))
        assertEquals(List(4) { false }, marks(premium = false, forced = false, enabled = false))
        assertEquals(List(4) { false }, marks(premium = true, forced = true, enabled = true))
        Base64Util.sharedObserver.unset()
        // An empty list clears the repository instead of being stored, and the shared observer
        // still becomes true.
        TaskDispatcher(14).handleResponse(ResponseArray())
        idle()
        assertNull(ModsRepository.mods.value)
        assertEquals(true, Base64Util.sharedObserver.value)
    }

    @Test
    fun failedRequestsReachTheirErrorListenersAndTheSplashStillMovesOn() {
        ModsServer.start()
        ModsRepository.mods.value = ResponseArray()
        listOf(Base64Util.sharedObserver, CheckStateHolder.state).forEach { it.unset() }
        // The local server does not serve these paths, so both requests fail.
        val list = "http://localhost:${ModsServer.PORT}/missing/mods.json"
        val check = "http://localhost:${ModsServer.PORT}/missing/check.php"
        val queue = AdUtils.createRequestQueue(RuntimeEnvironment.getApplication())
        // The check request is handled by role 24 and the list by role 14; each ErrorListener
        // holds its URL, which appears in the logged failure.
        queue.add(NetworkRequest(check, TaskDispatcher(24), ErrorListener(check, 1), 0))
        queue.add(NetworkRequest(list, TaskDispatcher(14), ErrorListener(list, 0)))
        // Error-level messages under the loggerfun tag, one per failed request.
        fun failed() = ShadowLog.getLogsForTag("loggerfun").filter { it.type == Log.ERROR }.map { it.msg }
        // Polls for up to 10 seconds, idling the looper between checks, until both failures are
        // logged and the observer is set.
        val end = System.currentTimeMillis() + 10_000
        while (failed().size < 2 || Base64Util.sharedObserver.value == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
        queue.i?.quit()
        queue.h.forEach { it!!.quitRequested = true; it.interrupt() }
        assertEquals(setOf("request failed: $check", "request failed: $list"), failed().toSet())
        // A failed list clears the repository like an empty one, the observer still turns true,
        // and the check state stays unset.
        assertNull(ModsRepository.mods.value)
        assertEquals(true, Base64Util.sharedObserver.value)
        assertNull(CheckStateHolder.state.value)
    }
}
