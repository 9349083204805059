package model

/** How an item appears or disappears: a set, fade, scale or slide. */
sealed class AppearanceTransition
