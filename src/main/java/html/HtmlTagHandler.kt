package html

import android.text.Editable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import org.xml.sax.XMLReader

/**
 * The tags of a mod's HTML text that Html leaves out: the document start makes the links of textView
 * tappable, and figure, caption and table rows start on a new line.
 */
class HtmlTagHandler : Html.TagHandler {
    var textView: TextView? = null

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "html" -> if (opening) textView?.movementMethod = LinkMovementMethod.getInstance()
            "figure", "figcaption", "table", "tr" ->
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
        }
    }
}
