package images

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/** Collects a picture request (data, target view, listener) and builds Coil's ImageRequest from it. */
class ImageRequestBuilder(private val context: Context) {
    var data: Any? = null
    var listener: ImageRequest.Listener? = null
    private var target: ImageView? = null

    fun target(view: ImageView) {
        target = view
    }

    fun build(): ImageRequest {
        val builder = ImageRequest.Builder(context).data(data).listener(listener)
        target?.let { builder.target(it) }
        return builder.build()
    }
}
