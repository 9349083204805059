package tasks

import com.velvovik.adapters.yandex.b_2
import com.velvovik.internal.bidding.b_2 as BiddingUnit

/** A task whose work is chosen by kind. Kind 8 hands the bidder token (empty when loading failed) to the adapter's bidding unit. */
class KindTask(
    @JvmField val kind: Int,
    @JvmField val adapter: b_2,
    @JvmField val unit: BiddingUnit,
    @JvmField val token: String,
) : Runnable {
    override fun run() {
        when (kind) {
            8 -> unit.bidToken = token
        }
    }
}
