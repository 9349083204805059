package images

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An image loader that reads the URL itself on a worker thread (kind 16: the fallback for images
 * the provided loader cannot read; kind 27: the storage holder's loader). An image that does not
 * decode is reported as an error.
 */
class UrlImageLoader(@JvmField val kind: Int) : ImageLoader {
    override fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference = load(imageUrl, callback, true)

    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference = load(imageUrl, callback, false)

    private fun load(imageUrl: String, callback: ImageCallback, decode: Boolean): LoadReference {
        val cancelled = AtomicBoolean(false)
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result: Any? = try {
                val bytes = URL(imageUrl).openStream().use { it.readBytes() }
                if (decode) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else bytes
            } catch (e: Exception) {
                null
            }
            main.post {
                if (!cancelled.get()) if (result != null) callback.onSuccess(result) else callback.onError()
            }
        }.start()
        return LoadReference { cancelled.set(true) }
    }
}
