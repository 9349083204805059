package settings

/** Whether the user has rated the app (saved under "rate"). */
object AppPrefs {
    var isRated = false
}
