package concurrency

import app.core.PriorityHeap

/** The queue of pending tasks: a PriorityHeap of HeapNodes, smallest first. */
class TaskQueue : PriorityHeap()
