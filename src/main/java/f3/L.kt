package f3

/** An extractor output, as BitmaskTrackingInput's offset role forwards to it. */
typealias L = H2.n_2
