package app.tasks

/** The result of a finished task, handed to the task's continuation. */
interface TaskOutcome
