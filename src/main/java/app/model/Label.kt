/*
 * Wraps a string, with equality and hash taken from its text; toString returns the bare text.
 */
package app.model

class Label(
  val text: String,
) {

  override fun equals(other: Any?): Boolean {
    return other is Label
      && text == other.text
  }

  override fun hashCode(): Int {
    return text.hashCode()
  }

  override fun toString(): String {
    return text
  }
}
