package app.core

object UndeliveredCallbacks {
    /** Calls callback with an element that was never delivered; what it throws is added to previous, or returned wrapped. */
    fun invokeCatching(callback: (Any?) -> Any?, element: Any?, previous: RuntimeException?): RuntimeException? {
        try {
            callback(element)
        } catch (e: Throwable) {
            if (previous == null || previous.cause === e) return RuntimeException("Exception in undelivered element handler for $element", e)
            previous.addSuppressed(e)
        }
        return previous
    }
}
