/*
 * Checks that each ExecutorProvider constant creates a coroutine dispatcher around exactly the
 * executor bound under its own qualifier. The executors come from a map-backed ComponentContainer,
 * and assertSame fails if the executor is copied or wrapped.
 */
package di.executors

import components.ComponentContainer
import components.Qualified
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.junit.Assert.assertSame
import org.junit.Test
import qualifiers.FirstExecutor
import qualifiers.FourthExecutor
import qualifiers.SecondExecutor
import qualifiers.ThirdExecutor
import java.util.concurrent.Executor

class ExecutorProviderTest {
    @Test
    fun eachProviderWrapsTheExecutorBoundUnderItsQualifier() {
        val bound = listOf(FirstExecutor::class.java, SecondExecutor::class.java, ThirdExecutor::class.java, FourthExecutor::class.java)
            .associate { Qualified(it, Executor::class.java) to Executor { r -> r.run() } }
        val binder = object : ComponentContainer { override fun get(key: Qualified) = bound[key] }
        // associate builds a LinkedHashMap, so the values keep the qualifier order First to Fourth
        // and e[i] lines up with the providers below.
        val e = bound.values.toList()
        // ExecutorProvider(9) is expected to resolve to the same executor as FOURTH_EXECUTOR.
        listOf(ExecutorProvider.FIRST_EXECUTOR to e[0], ExecutorProvider.SECOND_EXECUTOR to e[1],
            ExecutorProvider.THIRD_EXECUTOR to e[2], ExecutorProvider.FOURTH_EXECUTOR to e[3], ExecutorProvider(9) to e[3])
            .forEach { (p, ex) -> assertSame(ex, (p.create(binder) as ExecutorCoroutineDispatcher).executor) }
    }
}
