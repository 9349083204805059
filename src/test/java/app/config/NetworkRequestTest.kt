/*
 * Runs NetworkRequest through a real request queue against a local HTTP server, which counts its
 * hits and answers by path. Results reach ModsRepository or CheckStateHolder through the main
 * looper, and errors collect in a list. The tests poll with until, which drains the main looper
 * between short sleeps, and afterwards the queue threads and the server are stopped.
 */
package app.config

import ad.helpers.AdUtils
import android.os.Looper
import app.dispatch.TaskDispatcher
import app.mods.ModsRepository
import com.android.volley.ClientError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.apps.fluity.dolli.utils.CheckState
import com.sun.net.httpserver.HttpServer
import modsserver.ModsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NetworkRequestTest {
    private val hits = AtomicInteger()
    /**
     * Port 0 lets the system choose a free port, which is read back into base.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { x ->
            hits.incrementAndGet()
            // mods.json is cacheable for 60 seconds, check is never cached, bad is malformed JSON,
            // and any other path gives 404.
            val (code, cc, body) = when (x.requestURI.path) {
                "/mods.json" -> Triple(200, "max-age=60", ModsServer.modsJson("http://localhost"))
                "/check" -> Triple(200, "no-cache", """{"status":true,"url":"u"}""")
                "/bad" -> Triple(200, "max-age=60", "[{")
                else -> Triple(404, "no-cache", "none")
            }
            x.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            x.responseHeaders.add("Cache-Control", cc)
            val bytes = body.toByteArray()
            x.sendResponseHeaders(code, bytes.size.toLong())
            x.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://localhost:${server.address.port}"
    private val queue = AdUtils.createRequestQueue(RuntimeEnvironment.getApplication())
    private val errors = mutableListOf<VolleyError>()

    @After
    fun stop() {
        queue.i?.quit()
        // Each worker thread is flagged and then interrupted so it does not outlive the test.
        queue.h.forEach { it!!.quitRequested = true; it.interrupt() }
        server.stop(0)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails after 10 seconds instead of hanging.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun send(path: String, kind: Int = 14) = queue.add(
        if (kind == 14) NetworkRequest(base + path, TaskDispatcher(14)) { errors += it }
        else NetworkRequest(base + path, TaskDispatcher(kind), { errors += it }, 0))

    @Test
    fun modsListComesThroughTheQueueThenFromItsCache() {
        ModsRepository.mods.value = null
        val first = send("/mods.json")
        until { ModsRepository.mods.value != null && queue.b.isEmpty() }
        assertEquals(4, ModsRepository.mods.value!!.size)
        assertEquals("Dragon Riders", ModsRepository.mods.value!![1].title.rendered)
        ModsRepository.mods.value = null
        val second = send("/mods.json")
        until { ModsRepository.mods.value != null && queue.b.isEmpty() }
        // Only one hit for two sends: the second is answered from the cache the first filled under
        // max-age=60.
        assertEquals(1, hits.get())
        // Sequence numbers rise with each add and set the order in which requests compare.
        assertEquals(listOf(1, 2), listOf(first.sequence, second.sequence))
        assertTrue(first < second)
        // Volley's toString shows the cancel marker, the URL, the traffic tag in hex (the host's
        // hash code here), the priority and the sequence.
        assertEquals("[ ] $base/mods.json 0x${Integer.toHexString("localhost".hashCode())} NORMAL 2", second.toString())
        assertTrue(errors.isEmpty())
    }

    @Test
    fun checkAnswersErrorsAndCancelledRequests() {
        CheckStateHolder.state.value = null
        // Kind 15 delivers its answer to CheckStateHolder.
        send("/check", 15)
        until { CheckStateHolder.state.value != null }
        assertEquals(CheckState(true, "u"), CheckStateHolder.state.value)
        send("/bad")
        until { errors.size == 1 }
        assertTrue(errors[0] is ParseError)
        send("/missing")
        until { errors.size == 2 }
        // A 404 arrives as a ClientError that carries the response.
        assertEquals(404, (errors[1] as ClientError).networkResponse.statusCode)
        // no-cache answers are not kept, so the check goes to the server again.
        send("/check", 15)
        // Four hits so far: check, bad, missing, then check again.
        until { hits.get() == 4 && queue.b.isEmpty() }
        // A request canceled before it is added never reaches the server and reports no error. The
        // sleep leaves time for it to have been sent if it were going to be.
        val canceled = NetworkRequest("$base/mods.json", TaskDispatcher(14)) { errors += it }.apply { canceled = true }
        queue.add(canceled)
        until { queue.b.isEmpty() }
        Thread.sleep(100)
        assertEquals(4, hits.get())
        assertEquals(2, errors.size)
    }

    @Test
    fun parsingUsesTheCharsetAndCacheHeaders() {
        val request = NetworkRequest("$base/x", TaskDispatcher(14)) {}
        // An empty URL has no host, so its traffic tag is 0.
        assertEquals(0, NetworkRequest("", TaskDispatcher(14)) {}.trafficTag)
        val json = """[{"id":7,"title":{"rendered":"Ü"},"content":{"rendered":""},"metaBox":{"download_files":[]}}]"""
        // The body is UTF-16, and it reads back correctly only because the charset in Content-Type
        // is used.
        val r = request.parseNetworkResponse(NetworkResponse(json.toByteArray(Charsets.UTF_16),
            mapOf("Content-Type" to "application/json; charset=UTF-16", "Cache-Control" to "max-age=10", "ETag" to "e")))
        assertEquals("Ü", (r.result as ResponseArray)[0].title.rendered)
        assertEquals("e", r.cacheEntry!!.etag)
        assertTrue(r.cacheEntry!!.softTtl > System.currentTimeMillis())
        // no-store still parses successfully but leaves no cache entry, and broken JSON gives a
        // ParseError.
        val noCache = request.parseNetworkResponse(NetworkResponse("[]".toByteArray(), mapOf("Cache-Control" to "no-store")))
        assertTrue(noCache.isSuccess)
        assertNull(noCache.cacheEntry)
        assertTrue(request.parseNetworkResponse(NetworkResponse("{".toByteArray(), emptyMap())).error is ParseError)
    }
}
