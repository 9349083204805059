/*
 * Provides reducer objects with two arguments, and the stored op code picks the behaviour inside
 * invoke. The three shared instances use op 0, 1 and 2.
 */
package app.core

import concurrency.ThreadBoundElement
import kotlin.jvm.internal.Lambda

class ReduceOps(
    arity: Int,
    @JvmField val op: Int
) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    companion object {
        @JvmField
        val SUM = ReduceOps(2, 0)

        /**
         * Under op 1, the first non-null accumulator is kept, and any element that is not a
         * ThreadBoundElement is skipped.
         */
        @JvmField
        val FIRST = ReduceOps(2, 1)

        /**
         * Op 2 has no case of its own in invoke.
         */
        @JvmField
        val LAST = ReduceOps(2, 2)
    }

    /** Invokes the function with the specified arguments. */
    override fun invoke(acc: Any?, element: Any?): Any? {
        when (op) {
            0 -> {
                var result: Any? = acc
                if (element is ThreadBoundElement) {
                    // If acc is not an Int it counts as 1. So acc 2 gives 3, acc 0 gives the
                    // element itself, and a non-Int acc gives 2.
                    val currentSum = if (acc is Int) {
                        acc
                    } else {
                        1
                    }
                    result = if (currentSum == 0) element else currentSum + 1
                }
                return result
            }
            1 -> {
                // A non-null acc that is not a ThreadBoundElement makes this cast throw.
                var found = acc as ThreadBoundElement?
                if (found == null) {
                    found = element as? ThreadBoundElement
                }
                return found
            }
            else -> {
                // Any other op returns acc unchanged and ignores element.
                return acc
            }
        }
    }
}
