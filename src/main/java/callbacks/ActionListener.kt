package callbacks

/** Told whether a URL that an ad asked to open was opened. */
interface ActionListener {
    fun onOpened(url: String)

    fun onOpenFailed(url: String)
}
