package reviewmodel

/** The in-app review error codes: what each means, and its anchor on the ReviewErrorCode reference page. */
object ReviewErrorCodes {
    val messages: Map<Int, String> = mapOf(
        -1 to "The Play Store app is either not installed or not the official version.",
        -2 to "The request to the review service is invalid.",
        -100 to "The review service failed with an unknown error."
    )
    val anchors: Map<Int, String> = mapOf(
        -1 to "PLAY_STORE_NOT_FOUND",
        -2 to "INVALID_REQUEST",
        -100 to "INTERNAL_ERROR"
    )
}
