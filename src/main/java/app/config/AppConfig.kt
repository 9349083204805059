package app.config

/** The app's own premium settings: which mods are locked, and the subscription product. */
object AppConfig {
    var premiumForced = false
    var premiumEnabled = true
    var premiumSku = "premium"
}
