package images

/** Loads an image from a URL, decoded or as its bytes, and tells the callback on the main thread. */
interface ImageLoader {
    fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference

    fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference
}
