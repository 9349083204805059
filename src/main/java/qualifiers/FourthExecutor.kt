package qualifiers

/** Marks the fourth of the four executors bound for ExecutorProvider. */
@Retention(AnnotationRetention.RUNTIME)
annotation class FourthExecutor
