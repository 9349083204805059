package app.storage

/** Ids of the favourite mods, saved as JSON under "favs" in MainActivity's preferences. */
object Favorites {
    var ids: MutableSet<Int> = LinkedHashSet()
}
