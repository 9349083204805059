package app.useragent

/** The user-agent component: the versions it was built with and those of the registry. */
class UserAgentSource(val versions: Set<VersionEntry>, val registry: VersionRegistry)
