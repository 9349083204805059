package app.useragent

/** The versions registered for the whole process; instance is the shared one. */
class VersionRegistry(val kind: Int) {
    val entries: MutableSet<VersionEntry> = HashSet()

    companion object {
        @JvmField
        @Volatile
        var instance: VersionRegistry? = null
    }
}
