package continuations

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A success step of a task chain; the kind picks it. 16 drops the fetch result, so the next step starts from null. */
class SuccessStep(private val kind: Int) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            16 -> Tasks.forResult(null)
            else -> Tasks.forResult(result)
        }
    }
}
