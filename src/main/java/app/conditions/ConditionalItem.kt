package app.conditions

import expressions.TitleFormatter

/** An item shown while its condition evaluates to true. */
class ConditionalItem(@JvmField val condition: TitleFormatter, @JvmField val item: Any?)
