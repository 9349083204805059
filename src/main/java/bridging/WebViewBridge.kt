package bridging

/** Ties an ad's web view to its MRAID controller and to the listener told of its clicks. */
class WebViewBridge(@JvmField val webView: Any?, @JvmField val controller: Any?, @JvmField val listener: Any?)
