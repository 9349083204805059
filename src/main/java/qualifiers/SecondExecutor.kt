package qualifiers

/** Marks the second of the four executors bound for ExecutorProvider. */
@Retention(AnnotationRetention.RUNTIME)
annotation class SecondExecutor
