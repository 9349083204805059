// Stand-in for the mediation SDK's background executor; here tasks run on the main thread.
package com.velvovik.sdk.base

object a_2 {
    fun c(task: Runnable) = TaskScheduler.main.post(0, task)
}
