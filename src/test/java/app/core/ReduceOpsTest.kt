/*
 * Checks the ReduceOps fold functions on coroutine contexts that mix ThreadBoundElement entries
 * with a CoroutineName, which none of them count. SUM counts the thread-bound entries and FIRST
 * returns the first of them, and both can also be called directly on an accumulator and one
 * element.
 */
package app.core

import concurrency.ThreadBoundElement
import kotlinx.coroutines.CoroutineName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ReduceOpsTest {
    object K1 : CoroutineContext.Key<E>
    object K2 : CoroutineContext.Key<E>
    /**
     * Two distinct keys let both elements sit in one context, because a context keeps one element
     * per key.
     */
    class E(override val key: CoroutineContext.Key<*>) : ThreadBoundElement

    @Test
    fun reducersFoldAContextsThreadBoundElements() {
        val e1 = E(K1)
        val e2 = E(K2)
        val ctx = e1 + CoroutineName("n") + e2
        // Of the three elements only e1 and e2 are thread-bound, so SUM yields 2.
        assertEquals(2, ctx.fold<Any?>(0, ReduceOps.SUM))
        assertSame(e1, ctx.fold<Any?>(null, ReduceOps.FIRST))
        assertSame("s", ctx.fold<Any?>("s", ReduceOps.LAST))
        // One element counts as the element itself; none leaves 0.
        assertSame(e1, (e1 + CoroutineName("n")).fold<Any?>(0, ReduceOps.SUM))
        assertEquals(0, CoroutineName("n").fold<Any?>(0, ReduceOps.SUM))
        assertNull(EmptyCoroutineContext.fold<Any?>(null, ReduceOps.FIRST))
        // Counting goes on from an Int accumulator.
        assertEquals(3, ReduceOps.SUM(2, e2))
        assertSame(e2, ReduceOps.FIRST(null, e2))
    }
}
