/*
 * Indicator animation kinds: scale, worm and slider.
 */
package model

enum class IndicatorAnimation { SCALE, WORM, SLIDER }
