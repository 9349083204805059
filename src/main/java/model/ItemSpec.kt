package model

import expressions.Expression

/** The items of a gallery or pager, and their values as last evaluated. */
class ItemSpec(@JvmField val items: List<Expression>) {
    @JvmField var values: List<Any?> = emptyList()
}
