/*
 * Checks several roles TaskDispatcher takes from the integer it is built with: filtering frames by
 * their four-letter id, validating strings, logging errors, calling transition callbacks and
 * creating a user agent with its extractor lookups. Each check builds a fresh dispatcher for its
 * role and asserts only what that role returns or throws.
 */
package app.dispatch

import app.errors.ParsingException
import app.storage.StorageContainer
import app.components.ComponentKey
import app.transition.TransitionHandle
import app.transition.TransitionListener
import app.useragent.VersionEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskDispatcherRolesTest {
    /**
     * Turns a frame id into its character codes, so a four-letter id can be passed as four ints.
     */
    private fun id(s: String) = s.map { it.code }

    @Test
    fun frameFilterKeepsCommentAndMlltFrames() {
        val f = TaskDispatcher(0)
        fun ok(v: Int, s: String) = id(s).let { f.evaluate(v, it[0], it[1], it[2], it[3]) }
        // With 3 and 4 the full ids COMM and MLLT pass, while with 2 the variants COMX and MLLX
        // pass too; with 3 those variants fail, as do TXXX and CMMM.
        assertTrue(ok(3, "COMM") && ok(4, "MLLT") && ok(2, "COMX") && ok(2, "MLLX"))
        assertFalse(ok(3, "COMX") || ok(3, "MLLX") || ok(2, "TXXX") || ok(3, "CMMM"))
    }

    @Test
    fun validatorsAndErrorLogger() {
        // Roles 11, 12 and 0 reject an empty string and accept a non-empty one.
        assertFalse(TaskDispatcher(11).validate("") || TaskDispatcher(12).validate("") || TaskDispatcher(0).validate(""))
        assertTrue(TaskDispatcher(11).validate("a") && TaskDispatcher(12).validate("a") && TaskDispatcher(0).validate("a"))
        // Role 6 accepts null, role 7 accepts an empty string, and role 0's isValid accepts null.
        assertTrue(TaskDispatcher(6).validate(null) && TaskDispatcher(7).validate("") && TaskDispatcher(0).isValid(null))
        // Role 7 fails with ClassCastException when given an Int.
        try { TaskDispatcher(7).validate(5); throw AssertionError() } catch (e: ClassCastException) {}
        val e = ParsingException("bad")
        // Role 8 only logs the error, while role 9 rethrows the same instance.
        TaskDispatcher(8).logError(e)
        try { TaskDispatcher(9).logError(e); throw AssertionError() } catch (t: ParsingException) { assertSame(e, t) }
    }

    @Test
    fun transitionEventsGoToTheKindsCallback() {
        val heard = mutableListOf<String>()
        val l = object : TransitionListener {
            override fun onStart(t: TransitionHandle) { heard += "start" }
            override fun onEnd(t: TransitionHandle) { heard += "end" }
            override fun onCancel(t: TransitionHandle) { heard += "cancel" }
            override fun onPause(t: TransitionHandle) { heard += "pause" }
            override fun onResume(t: TransitionHandle) { heard += "resume" }
        }
        val t = object : TransitionHandle {}
        (19..23).forEach { TaskDispatcher(it).notifyListener(l, t) }
        // Roles 19 to 23, called in order, reach onStart, onEnd, onCancel, onPause and onResume in
        // that order.
        assertEquals(listOf("start", "end", "cancel", "pause", "resume"), heard)
    }

    @Test
    fun userAgentSharesOneRegistryAndExtractorsNeedTheirLibraries() {
        val v = VersionEntry("app", "1")
        // A container that returns the single VersionEntry for its class key and an empty set for
        // any other key.
        val c = object : StorageContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> setOf(key: ComponentKey<T>): Set<T> = if (key.type == VersionEntry::class.java) setOf(v as T) else emptySet()
        }
        val a = TaskDispatcher(0).create(c)
        assertEquals(setOf(v), a.versions)
        // A second create call shares the first one's registry.
        assertSame(a.registry, TaskDispatcher(0).create(c).registry)
        // Roles 25 and 26 fail with ClassNotFoundException in this test environment.
        for (k in listOf(25, 26)) try { TaskDispatcher(k).getExtractorConstructor(); throw AssertionError() } catch (e: ClassNotFoundException) {}
        assertEquals(Int.MAX_VALUE, TaskDispatcher(0).maxSize())
    }
}
