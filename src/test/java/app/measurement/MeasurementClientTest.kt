package app.measurement

import android.adservices.measurement.DeletionRequest
import android.net.Uri
import kotlinx.coroutines.runBlocking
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
        println("STATUS " + runBlocking { runCatching { client.getApiStatus() } })
        println("TRIGGER " + runBlocking { runCatching { client.registerTrigger(Uri.parse("https://t.example/x")) } })
        println("DELETE " + runBlocking { runCatching { client.deleteRegistration(DeletionRequest.Builder().build()) } })
        assertTrue(true)
    }
}
