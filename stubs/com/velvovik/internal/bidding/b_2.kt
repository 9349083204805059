// Stand-in for the mediation SDK's bidding unit: the bidder token it was handed.
package com.velvovik.internal.bidding

class b_2 {
    @JvmField var bidToken: String? = null
}
