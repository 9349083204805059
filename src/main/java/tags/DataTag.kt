package tags

/** Identifies the data a div view shows; EMPTY before any is set. */
data class DataTag(val id: String) {
    companion object {
        @JvmField val EMPTY = DataTag("")
    }
}
