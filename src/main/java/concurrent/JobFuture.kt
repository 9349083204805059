package concurrent

import androidx.concurrent.futures.ResolvableFuture
import kotlinx.coroutines.Job
import ui.actions.ActionLambda

/** A future that completes as job does: done on success, cancelled on cancellation, failed with the cause otherwise. */
class JobFuture(job: Job) {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()

    init {
        job.invokeOnCompletion { ActionLambda(this, 21)(it) }
    }
}
