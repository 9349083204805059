// Stand-in for the Yandex Ads SDK's bidder token listener.
package com.yandex.mobile.ads.common

interface BidderTokenLoadListener {
    fun onBidderTokenLoaded(bidderToken: String)
    fun onBidderTokenFailedToLoad(failureReason: String)
}
