/*
 * Reports whether a character occurs in a string, using indexOf.
 */
package strings

object StringHelpers {
    fun containsChar(text: String, char: Char): Boolean = text.indexOf(char) >= 0
}
