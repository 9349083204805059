package helpers

import java.util.concurrent.Executors

/** Runs background tasks one after another on a single worker thread. */
object TaskUtils {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) = executor.execute(task)
}
