package app.useragent

/** A library name and its version, as the user agent lists them. */
data class VersionEntry(val name: String, val version: String)
