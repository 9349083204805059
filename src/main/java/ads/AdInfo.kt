package ads

/** What an impression reports about its ad. cpm is per thousand impressions. */
interface AdInfo {
    val adType: AdType
    val network: String
    val identifier: String
    val creativeIdentifier: String?
    val priceAccuracy: Int
    val cpm: Double
}
