package qualifiers

/** Marks the third of the four executors bound for ExecutorProvider. */
@Retention(AnnotationRetention.RUNTIME)
annotation class ThirdExecutor
