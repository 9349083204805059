package bridge

import android.widget.ImageView

/** Links an ad web view with its MRAID controller, its listener and its placeholder image. */
class WebViewBridge(@JvmField var webView: Any?, @JvmField var controller: Any?, @JvmField var listener: Any?) {
    @JvmField var imageView: ImageView? = null
}
