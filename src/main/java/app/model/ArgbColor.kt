/*
 * Wraps a packed ARGB int with value equality and renders it as uppercase hex.
 */
package app.model


import java.util.Locale

class ArgbColor(
  val argb: Int,
) {

  override fun equals(
    other: Any?,
  ): Boolean {
    return other is ArgbColor
      && argb == other.argb
  }

  override fun hashCode(): Int {
    return argb
  }

  override fun toString(): String {
    return formatHex(
      value = argb,
    )
  }

  companion object {
    @JvmStatic
    fun formatHex(
      value: Int,
    ): String {
      // toHexString reads the int as unsigned, and padding fills it to 8 digits: 255 becomes "ff",
      // then "000000ff", then "#000000FF".
      return "#" + Integer.toHexString(value)
        .run {
          padStart(8, '0')
        }
        .uppercase(Locale.ROOT)
    }
  }
}
