/*
 * Checks that TaskQueue keeps its HeapNode items as a binary min-heap in a backing array. After
 * each enqueue and removeAt, every node's index must equal its slot, its owner must be the queue,
 * and no node may sit below a larger parent. The drain helper keeps removing slot 0, so sorted
 * output shows the heap order held through all the removals.
 */
package app.core

import concurrency.HeapNode
import concurrency.TaskQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PriorityHeapTest {
    /**
     * A heap entry ordered by v that records the index and owning queue TaskQueue hands it, so the
     * tests can check both.
     */
    class Node(val v: Int) : HeapNode {
        override var index = -1
        var owner: TaskQueue? = null
        override fun setHeap(heap: TaskQueue?) { owner = heap }
        override fun compareTo(other: HeapNode) = v.compareTo((other as Node).v)
    }

    /**
     * Reads the element count through PriorityHeap's field updater, which is the count the queue
     * keeps, not the length of its array.
     */
    private fun TaskQueue.size() = PriorityHeap.SIZE_UPDATER.get(this)

    private fun TaskQueue.checkHeap() {
        for (i in 0 until size()) {
            val n = items!![i]!!
            assertEquals(i, n.index)
            assertSame(this, (n as Node).owner)
            // The parent of slot i is slot (i - 1) / 2; for slot 4 that is slot 1.
            if (i > 0) assertTrue(items!![(i - 1) / 2]!! <= n)
        }
    }

    /**
     * Removes slot 0 until the count reaches zero; the null returned then ends the sequence.
     */
    private fun TaskQueue.drain() = generateSequence { if (size() > 0) (removeAt(0) as Node).v else null }.toList()

    @Test
    fun tasksComeOutSmallestFirst() {
        val q = TaskQueue()
        listOf(7, 3, 9, 1, 5, 8, 2, 6, 4, 10).forEach { q.enqueue(Node(it)) }
        assertEquals(10, q.size())
        // Ten items sit in a backing array of 16 slots, so capacity and count differ.
        assertEquals(16, q.items!!.size)
        q.checkHeap()
        val first = q.items!![0] as Node
        assertSame(first, q.removeAt(0))
        // A removed node is detached: its index returns to -1 and its owner to null.
        assertEquals(-1, first.index)
        assertNull(first.owner)
        // After a removal, the slot that was last is cleared, so the array keeps no reference to
        // the moved node there.
        assertNull(q.items!![9])
        assertEquals((2..10).toList(), q.drain())
    }

    @Test
    fun removingInsideSiftsTheMovedNodeUpOrDown() {
        val q = TaskQueue()
        val nodes = listOf(1, 10, 2, 11, 12, 3, 4).map(::Node)
        nodes.forEach { q.enqueue(it) }
        // The last node (4) moves into slot 3 under 10, so it sifts up.
        assertSame(nodes[3], q.removeAt(3))
        q.checkHeap()
        assertEquals(4, (q.items!![1] as Node).v)
        // The last node (20) moves into slot 1 above 10 and 12, so it sifts down.
        q.enqueue(Node(20))
        // nodes[6] is the 4 that sifted up into slot 1, and 20 was enqueued into slot 6 under 2;
        // removing slot 1 moves 20 there, and it swaps down with 10, its smaller child.
        assertSame(nodes[6], q.removeAt(1))
        q.checkHeap()
        // Ten items leave nine after the first removal; here six remain, 1, 10, 2, 20, 12, 3, and
        // the first five are checked.
        assertEquals(listOf(1, 10, 2, 20, 12), q.items!!.take(5).map { (it as Node).v })
        // Removing the last slot swaps nothing.
        assertSame(nodes[5], q.removeAt(5))
        q.checkHeap()
        assertEquals(listOf(1, 2, 10, 12, 20), q.drain())
    }
}
