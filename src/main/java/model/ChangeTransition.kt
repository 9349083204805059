package model

/** How an item that stays changes its bounds: a set or a bounds change. */
sealed class ChangeTransition
