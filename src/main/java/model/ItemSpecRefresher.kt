package model

import expressions.ExpressionResolver

object ItemSpecRefresher {
    /** Evaluates the item's expressions again in scope and keeps their values. */
    fun refreshItem(spec: ItemSpec, scope: ExpressionResolver) {
        spec.values = spec.items.map { it.evaluate(scope) }
    }
}
