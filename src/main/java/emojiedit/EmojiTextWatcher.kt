/*
 * Only the range just inserted goes to EmojiCompat.process, so existing text isn't scanned again
 * on each keystroke.
 */
package emojiedit

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Adds emoji spans to the text typed into editText once EmojiCompat has loaded. */
class EmojiTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Deletions (before > count), the layout editor's preview and text that is not Spannable
        // are skipped. Until EmojiCompat has loaded, typed text gets no spans.
        if (editText.isInEditMode || before > count || s !is Spannable) return
        if (!EmojiCompat.isConfigured() || EmojiCompat.get().loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) return
        EmojiCompat.get().process(s, start, start + count, Int.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_DEFAULT)
    }

    override fun afterTextChanged(s: Editable) {}
}
