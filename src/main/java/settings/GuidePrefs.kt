package settings

/** Whether the guide was finished (saved under "guide"). */
object GuidePrefs {
    var first_open = false
}
