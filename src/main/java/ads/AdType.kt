package ads

/** The ad formats. flag() is the bit a format sets in the builder's mask of enabled formats. */
enum class AdType(private val bit: Int) {
    Banner(1), Interstitial(2), Rewarded(4), Native(8), AppOpen(16);

    fun flag(): Int = bit

    fun getIdentifier(): String = name
}

/** A placement is asked about by its format. */
typealias AdPlacement = AdType
