package runnables

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import callbacks.ActionListener

/** A runnable whose work is chosen by kind. Kind 12 opens url from context and tells the listener how it went. */
class KindRunnable(
    @JvmField val owner: Any?,
    @JvmField val url: String,
    @JvmField val context: Context,
    @JvmField val listener: ActionListener,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            12 -> try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                listener.onOpened(url)
            } catch (e: ActivityNotFoundException) {
                listener.onOpenFailed(url)
            }
        }
    }
}
