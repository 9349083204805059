package app.fonts

import android.graphics.Typeface

/** Gives the typeface of a font family for a numeric weight (100 to 900), or null when it has none. */
fun interface TypefaceProvider {
    fun getTypefaceFor(weight: Int): Typeface?
}
