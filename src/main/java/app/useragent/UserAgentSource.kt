package app.useragent

/** The user-agent component: the versions it was built with and those of the registry. */
class UserAgentSource(val versions: Set<VersionEntry>, val registry: VersionRegistry) {
    /** Each version as "name/version", space-separated, the built-in ones first. */
    fun userAgent(): String = (versions + registry.entries).joinToString(" ") { "${it.name}/${it.version}" }
}
