package emoji

import android.text.Spannable

/** The spannable that emoji spans are added to, standing for the text it wraps. */
class UnprecomputeSpannable(@JvmField val spannable: Spannable) : Spannable by spannable {
    override fun toString(): String = spannable.toString()
}
