package emojiedit

import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * The editable factory shared by every emoji EditText: when the layout's change-watcher class is
 * known, editables are built so that emoji spans keep that watcher informed.
 */
class EmojiEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val watcher = watcherClass ?: return super.newEditable(source)
        return SpannableBuilder.create(watcher, source)
    }

    companion object {
        @JvmField val LOCK = Any()
        @Volatile @JvmField var instance: EmojiEditableFactory? = null
        @JvmField var watcherClass: Class<*>? = null
    }
}
