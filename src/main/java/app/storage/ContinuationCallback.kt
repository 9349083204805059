package app.storage

import store.PendingCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting download step with the result it is given. */
class ContinuationCallback(private val continuation: Continuation<Any?>) : PendingCallback {
    override fun invoke(data: Any?) = continuation.resume(data)
}
