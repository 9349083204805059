package ads

/** The mediated networks in the order the integration report lists them, and their display names. */
object MediatedNetworks {
    private val networks = listOf(
        "AdMob", "Vungle", "Kidoz", "Chartboost", "Unity", "AppLovin", "SuperAwesome", "Facebook", "InMobi",
        "myTarget", "PSVTarget", "IronSource", "Yandex", "DTExchange", "Mintegral", "Pangle", "HyprMX", "Smaato",
        "StartIO", "Bigo", "Madex", "LoopMe", "Ogury", "CASExchange", ""
    )

    fun networkNames(): List<String> = networks

    fun displayName(network: String): String = when (network) {
        "DTExchange" -> "DT Exchange"
        "CASExchange" -> "CAS Exchange"
        "Facebook" -> "Audience Network"
        else -> network
    }
}
