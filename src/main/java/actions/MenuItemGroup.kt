package actions

/** Three values kept together: for a menu, its binding context, its entries and their action handler. */
class MenuItemGroup(@JvmField val source: Any?, @JvmField val entries: Any?, @JvmField val actionHandler: Any?)
