package images

/** Told once how an image load ended: the decoded Bitmap (or the raw bytes when bytes were asked for), or an error. */
interface ImageCallback {
    fun onSuccess(result: Any)

    fun onError()
}
