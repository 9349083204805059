package concurrency

import kotlin.coroutines.CoroutineContext

/** A coroutine context element bound to the thread that runs the coroutine; ReduceOps counts and finds them. */
interface ThreadBoundElement : CoroutineContext.Element
