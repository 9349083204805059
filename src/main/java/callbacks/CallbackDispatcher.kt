package callbacks

import ads.AdRequest

/** Passes one show event to the request's callback: 0 shown, 1 completed, 2 closed, 3 failed (message), else clicked. */
class CallbackDispatcher(private val request: AdRequest) {
    fun dispatch(kind: Int, arg: Any?) {
        val callback = request.callback ?: return
        when (kind) {
            0 -> callback.onShown()
            1 -> callback.onComplete()
            2 -> callback.onClosed()
            3 -> callback.onShowFailed(arg.toString())
            else -> callback.onClicked()
        }
    }
}
