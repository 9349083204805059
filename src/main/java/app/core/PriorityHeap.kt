/*
 * Keeps a binary min-heap of HeapNode items in an array, with the smallest node at slot 0. Each
 * node stores its own slot and a link back to its heap, so removeAt can take a node out by
 * position and swap keeps both in step. The element count lives in a volatile field reached
 * through SIZE_UPDATER, but it is changed with separate get and set calls rather than atomic
 * increments. enqueue casts this to TaskQueue, so it only works on instances of that subclass.
 */
package app.core

import concurrency.HeapNode
import concurrency.TaskQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap {

    @Volatile
    private var _size = 0

    @JvmField
    var items: Array<HeapNode?>? = null

    companion object {
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<PriorityHeap> =
            AtomicIntegerFieldUpdater.newUpdater(PriorityHeap::class.java, "_size")
    }

    fun enqueue(item: HeapNode) {
        item.setHeap(this as TaskQueue)
        var array = items
        val updater = SIZE_UPDATER
        if (array == null) {
            // The first insert allocates four slots.
            array = arrayOfNulls(4)
            items = array
        } else if (updater.get(this) >= array.size) {
            // A full array doubles its capacity, for example from 4 to 8 slots when a fifth item
            // arrives.
            array = array.copyOf(updater.get(this) * 2)
            items = array
        }
        val lastIndex = updater.get(this)
        updater.set(this, lastIndex + 1)
        array[lastIndex] = item
        item.index = lastIndex
        siftUp(lastIndex)
    }

    fun removeAt(index: Int): HeapNode {
        val array = items!!
        val updater = SIZE_UPDATER
        // Shrinking first makes the size value equal the slot of the last element, which fills the
        // hole left by the removed node.
        updater.set(this, updater.get(this) - 1)
        if (index < updater.get(this)) {
            swap(index, updater.get(this))
            val parentIndex = (index - 1) / 2
            var isSifted = false
            if (index > 0) {
                val item = array[index]!!
                val parent = array[parentIndex]!!
                // The moved element either rises when it is smaller than its parent or sinks
                // otherwise; it never does both.
                if (item.compareTo(parent) < 0) {
                    swap(index, parentIndex)
                    siftUp(parentIndex)
                    isSifted = true
                }
            }
            if (!isSifted) { // sift down
                var current = index
                while (true) {
                    var child = current * 2 + 1
                    if (child >= updater.get(this)) break
                    val nodes = items!!
                    val nextChild = child + 1
                    // Sinking always swaps with the smaller child, so the parent stays no larger
                    // than either child.
                    if (nextChild < updater.get(this) && nodes[nextChild]!!.compareTo(nodes[child]!!) < 0) child = nextChild
                    if (nodes[current]!!.compareTo(nodes[child]!!) <= 0) break
                    swap(current, child)
                    current = child
                }
            }
        }
        // After the swap the removed node sits at the old last slot. With size 5 and index 1, size
        // drops to 4 and the node ends at slot 4, where it is unlinked and its index set to -1.
        val node = array[updater.get(this)]!!
        node.setHeap(null)
        node.index = -1
        array[updater.get(this)] = null
        return node
    }

    fun siftUp(index: Int) {
        var current = index
        while (current > 0) {
            val array = items!!
            val parentIndex = (current - 1) / 2
            val parent = array[parentIndex]!!
            val item = array[current]!!
            // Ties stop the climb, so equal nodes keep their current order.
            if (parent.compareTo(item) <= 0) return
            swap(current, parentIndex)
            current = parentIndex
        }
    }

    fun swap(i: Int, j: Int) {
        val array = items!!
        val first = array[j]!!
        val second = array[i]!!
        array[i] = first
        array[j] = second
        // Index fields must track array positions, because removeAt relies on them.
        first.index = i
        second.index = j
    }
}
