package model

/** Placement of pager indicator items: default spacing or stretched over the width. */
sealed class PlacementOption
