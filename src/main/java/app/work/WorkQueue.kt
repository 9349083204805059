package app.work

import java.util.concurrent.Executor

/** Runs the work submitted to it on executor. */
class WorkQueue(private val executor: Executor) {
    fun submit(item: WorkItem) = executor.execute(item)
}
