// Stand-in for the mediation SDK's task scheduler: tasks run on the main thread.
package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper

object TaskScheduler {
    class MainPoster {
        val handler = Handler(Looper.getMainLooper())
        fun post(delayMillis: Int, task: Runnable) {
            handler.postDelayed(task, delayMillis.toLong())
        }
    }

    @JvmField val main = MainPoster()

    fun schedule(delayMillis: Int, task: Runnable): CancellableTask {
        main.post(delayMillis, task)
        return CancellableTask(task)
    }
}
