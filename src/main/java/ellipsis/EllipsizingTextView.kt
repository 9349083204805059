/*
 * onTextChanged keeps text set from outside in fullText. onLayout swaps in a shortened copy ending
 * in ellipsis when maxLines cuts the text, and applying marks that swap so it never overwrites
 * fullText.
 */
package ellipsis

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView

/** A text view that ends text too long for its lines with its own ellipsis text. */
class EllipsizingTextView(context: Context) : AppCompatTextView(context), EllipsisProvider {
    private var ellipsis: CharSequence = "\u2026"
    private var fullText: CharSequence = ""
    private var applying = false

    fun setEllipsis(value: CharSequence) {
        if (TextUtils.equals(ellipsis, value)) return
        ellipsis = value
        requestLayout()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        if (!applying) fullText = text ?: ""
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val layout = layout ?: return
        val lines = maxLines
        // Only a positive maxLines below the actual line count shortens the text; otherwise the
        // full text is shown.
        val shown = if (lines in 1 until layout.lineCount) {
            // For example, a last shown line ending at 40 with a one-character ellipsis keeps 39
            // characters.
            val end = (layout.getLineVisibleEnd(lines - 1) - ellipsis.length).coerceIn(0, fullText.length)
            TextUtils.concat(fullText.subSequence(0, end), ellipsis)
        } else fullText
        // Setting text triggers a new layout, and this equality check ends the cycle once the
        // shown text matches.
        if (!TextUtils.equals(shown, text)) {
            applying = true
            text = shown
            applying = false
        }
    }
}
