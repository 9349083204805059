/*
 * Checks that MeasurementClient's suspend calls reach the platform MeasurementManager under
 * Robolectric. The status call returns the disabled state, and trigger registration, deletion and
 * both web registrations each fail with IllegalStateException. runCatching inside runBlocking
 * turns each failure into a Result, so every outcome is asserted in turn.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerParams
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    @Test
    fun attributionCallsReachThePlatformManager() {
        val client = MeasurementClient(RuntimeEnvironment.getApplication())
        // No AdServices service here: the platform reports the API disabled and registrations fail.
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, runBlocking { client.getApiStatus() })
        val uri = Uri.parse("https://t.example/x")
        // The suspend call's failure becomes the Result's exception instead of ending the test.
        val trigger = runBlocking { runCatching { client.registerTrigger(uri) } }
        assertTrue(trigger.exceptionOrNull() is IllegalStateException)
        val delete = runBlocking { runCatching { client.deleteRegistration(DeletionRequest.Builder().build()) } }
        assertTrue(delete.exceptionOrNull() is IllegalStateException)
        // A web request takes a list of params and a top origin uri; one uri fills both here.
        val webSource = WebSourceRegistrationRequest.Builder(listOf(WebSourceParams.Builder(uri).build()), uri).build()
        assertTrue(runBlocking { runCatching { client.registerWebSource(webSource) } }.exceptionOrNull() is IllegalStateException)
        val webTrigger = WebTriggerRegistrationRequest.Builder(listOf(WebTriggerParams.Builder(uri).build()), uri).build()
        assertTrue(runBlocking { runCatching { client.registerWebTrigger(webTrigger) } }.exceptionOrNull() is IllegalStateException)
    }
}
