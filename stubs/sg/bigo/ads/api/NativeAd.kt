// Stand-in for the Bigo Ads SDK's native ad: its texts, creative type and icon.
package sg.bigo.ads.api

class NativeAd(
    @JvmField val title: String = "",
    @JvmField val description: String = "",
    @JvmField val callToAction: String = "",
    @JvmField val warning: String = "",
    @JvmField val advertiser: String = "",
    @JvmField val creativeType: CreativeType = CreativeType.IMAGE
) {
    enum class CreativeType { IMAGE, VIDEO }

    fun hasIcon() = false
}
