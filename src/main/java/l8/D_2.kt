package l8

/** A source that BitmaskTrackingInput's kind 4 holds. */
interface D_2
