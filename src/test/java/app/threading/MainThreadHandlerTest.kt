/*
 * Checks that MainThreadHandler.createMainHandler returns a handler bound to the given looper, and
 * that messages sent through it are marked asynchronous and run on that looper.
 */
package app.threading

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainThreadHandlerTest {
    @Test
    fun mainHandlerRunsAsynchronousMessagesOnTheMainLooper() {
        val h = MainThreadHandler.createMainHandler(Looper.getMainLooper())
        assertSame(Looper.getMainLooper(), h.looper)
        var ranOn: Looper? = null
        val m = Message.obtain(h) { ranOn = Looper.myLooper() }
        h.sendMessage(m)
        assertTrue(m.isAsynchronous)
        // The queued message runs only when the main looper is idled here, so ranOn is still null
        // before this step.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }
}
