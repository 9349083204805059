package model

/** Shape of a pager indicator item: a rounded rectangle or a circle. */
sealed class IndicatorShape
