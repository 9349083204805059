/*
 * Names two axes, horizontal and vertical, as an enum.
 */
package ad.helpers

enum class Orientation { HORIZONTAL, VERTICAL }
