package config

/**
 * The mediation's settings: the least seconds between interstitials, and the loading mode
 * (5 leaves the show state to the show itself).
 */
class AdsSettings {
    @JvmField var interstitialInterval = 0
    @JvmField var loadingMode = 0

    fun loadingMode(): Int = loadingMode

    companion object {
        @JvmField val instance = AdsSettings()
    }
}
