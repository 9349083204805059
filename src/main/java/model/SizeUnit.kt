package model

/** Unit of a size in the div model, in the order the converters switch on: dp, sp, px. */
enum class SizeUnit { DP, SP, PIXEL }
