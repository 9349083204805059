package concurrency

/** An element of a PriorityHeap: ordered by compareTo, and told its heap and slot as it moves. */
interface HeapNode : Comparable<HeapNode> {
    var index: Int
    fun setHeap(heap: TaskQueue?)
}
