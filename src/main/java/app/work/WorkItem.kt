package app.work

/** A piece of work for a WorkQueue. */
class WorkItem(private val task: Runnable) : Runnable by task
