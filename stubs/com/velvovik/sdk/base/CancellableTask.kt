// Stand-in for the mediation SDK's scheduled task: cancel() takes it off the main thread's queue.
package com.velvovik.sdk.base

class CancellableTask(private val task: Runnable) {
    fun cancel() {
        TaskScheduler.main.handler.removeCallbacks(task)
    }
}
