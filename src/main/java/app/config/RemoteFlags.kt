package app.config

/** The remote settings (built once by LazyProvider(1)) and the flags read from their activated values. */
object RemoteFlags {
    val config = lazy(LazyProvider(1))

    var paywallEnabled = false
    var rewardedEnabled = false
    var checkPremium = false
}
