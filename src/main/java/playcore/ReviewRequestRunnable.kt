package playcore

import com.google.android.gms.tasks.TaskCompletionSource
import review.ReviewService

/**
 * Sends one review request to the store's review service. The service's binder interface belongs to
 * the store app, which this app has no client for, so the request ends with INTERNAL_ERROR (-100).
 */
class ReviewRequestRunnable(
    private val service: ReviewService,
    private val source: TaskCompletionSource<Any>,
    private val pending: TaskCompletionSource<Any>,
    private val callback: ReviewRequestCallback
) : Runnable {
    override fun run() {
        synchronized(service.lock) { service.pendingTasks.add(pending) }
        callback.onError(-100)
    }
}
