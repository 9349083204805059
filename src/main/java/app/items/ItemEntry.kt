package app.items

/** An entry of an ItemList, holding a value. */
class ItemEntry(@JvmField val value: Any?)
