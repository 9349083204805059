package ad.helpers

import expressions.Expression

/** An entry of an overflow menu; its title is evaluated when the menu opens. */
class MenuEntry(@JvmField val title: Expression)
