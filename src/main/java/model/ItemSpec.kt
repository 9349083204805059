package model

import expressions.TitleFormatter

/** The items of a gallery or pager, and their values as last evaluated. */
class ItemSpec(@JvmField val items: List<TitleFormatter>) {
    @JvmField var values: List<Any?> = emptyList()
}
