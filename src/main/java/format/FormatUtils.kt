package format

import expressions.ExpressionResolver
import model.ItemSpec

object FormatUtils {
    /** Evaluates the item's expressions again in scope and keeps their values. */
    fun refreshItem(spec: ItemSpec, scope: ExpressionResolver) {
        spec.values = spec.items.map { it.evaluate(scope) }
    }
}
