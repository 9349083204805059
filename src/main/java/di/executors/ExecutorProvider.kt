/*
 * Turns one of four qualified Executor bindings into a coroutine dispatcher when the container
 * asks for it. Each instance holds a kind from 0 to 3. create looks up the Executor registered
 * under the matching qualifier, casts it and wraps it as a dispatcher. The companion keeps one
 * shared provider per kind.
 */
package di.executors

import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher as asDispatcher
import qualifiers.FirstExecutor
import qualifiers.FourthExecutor
import qualifiers.SecondExecutor
import qualifiers.ThirdExecutor
import java.util.concurrent.Executor

class ExecutorProvider(val kind: Int) : ComponentFactory {

    /**
     * Any kind other than 0, 1 or 2, including negatives, resolves the fourth qualifier.
     */
    override fun create(binder: ComponentContainer): Any? = when (kind) {
        0 -> (binder.get(Qualified(FirstExecutor::class.java, Executor::class.java)) as Executor).asDispatcher()
        1 -> (binder.get(Qualified(SecondExecutor::class.java, Executor::class.java)) as Executor).asDispatcher()
        2 -> (binder.get(Qualified(ThirdExecutor::class.java, Executor::class.java)) as Executor).asDispatcher()
        else -> (binder.get(Qualified(FourthExecutor::class.java, Executor::class.java)) as Executor).asDispatcher()
    }

    companion object {
        @JvmField val FIRST_EXECUTOR = ExecutorProvider(0)
        @JvmField val SECOND_EXECUTOR = ExecutorProvider(1)
        @JvmField val THIRD_EXECUTOR = ExecutorProvider(2)
        @JvmField val FOURTH_EXECUTOR = ExecutorProvider(3)
    }
}
