package app.conditions

import expressions.Expression

/** An item shown while its condition evaluates to true. */
class ConditionalItem(@JvmField val condition: Expression, @JvmField val item: Any?)
