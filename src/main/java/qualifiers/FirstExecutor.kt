package qualifiers

/** Marks the first of the four executors bound for ExecutorProvider. */
@Retention(AnnotationRetention.RUNTIME)
annotation class FirstExecutor
