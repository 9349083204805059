package callbacks

/** Events of one full-screen ad show. */
interface ResultListener {
    fun onShown() {}
    fun onShowFailed(message: String) {}
    fun onClicked() {}
    fun onComplete() {}
    fun onClosed() {}
}
