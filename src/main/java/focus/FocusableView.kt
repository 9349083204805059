package focus

import android.content.Context
import android.webkit.WebView

/** A web view that takes focus when its holder asks for it. */
open class FocusableView(context: Context) : WebView(context)
