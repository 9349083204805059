package com.apps.fluity.dolli.mods.data

/** One mod of the server's list (Gson): title and HTML text, picture URL and the files to download. */
class Mod(val id: Int, val title: Rendered, val content: Rendered, val media: String?, val metaBox: MetaBox) {
    /** Set from the list's order and the premium flags when the list arrives; not part of the JSON. */
    @Transient
    var forPremiumUser = false
        @JvmName("markForPremiumUser") set

    fun setForPremiumUser(value: Boolean) {
        forPremiumUser = value
    }
}

class Rendered(val rendered: String)

class MetaBox(val download_files: List<ModFile>)
