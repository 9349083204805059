package playcore

import android.util.Log
import java.util.Locale

/** Play Core's log helper: messages go to the "PlayCore" tag, prefixed with this logger's tag. */
class Logger(val tag: String) {
    fun info(message: String, vararg args: Any?): Int =
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, message, *args)) else 0

    companion object {
        fun format(tag: String, message: String, vararg args: Any?): String {
            val text = if (args.isEmpty()) message else String.format(Locale.US, message, *args)
            return "$tag : $text"
        }
    }
}
