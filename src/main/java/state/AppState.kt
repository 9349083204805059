package state

/** App-wide screen state: whether the splash is still up, and the last link the app was given. */
object AppState {
    var isSplashActive = false
    var intentBehavior: String? = null
}
