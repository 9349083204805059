/*
 * Completes a review request's task with an ApiException when the service reports an error.
 */
package playcore

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.e_2
import reviewmodel.ReviewErrorCodes

/** Receives the review service's answer to one request and completes its task. */
class ReviewRequestCallback(
    private val client: e_2,
    private val source: TaskCompletionSource<Any>,
    private val pending: TaskCompletionSource<Any>
) {
    fun onError(code: Int) {
        e_2.c.info("onError(%d)", code)
        // For -100 the message reads "Review Error(-100): The review service failed with an
        // unknown error."; codes not in the map get empty text after the colon.
        source.trySetException(ApiException(Status(code, "Review Error($code): ${ReviewErrorCodes.messages[code] ?: ""}")))
    }
}
