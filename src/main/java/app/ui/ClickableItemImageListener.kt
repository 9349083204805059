package app.ui

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest

/** Follows a mod picture's load for its row or screen (owner); a failed load is logged and the placeholder stays. */
class ClickableItemImageListener(private val owner: Any) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.d("loggerfun", "image not loaded for $owner: ${result.throwable}")
    }
}
