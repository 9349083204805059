package images

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** The app's Coil image loader. */
object ImageLoaders {
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
