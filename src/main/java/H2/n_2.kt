package H2

/** Where an extractor sends its seek map and tracks. */
interface n_2 {
    fun c(seekMap: t_2)
    fun endTracks()
    fun track(id: Int, type: Int): w_2
}
