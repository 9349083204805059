package handlers

/** Shows the close (or skip) control of its interstitial view when run (DispatchRunnable kind 6). */
class CloseButtonHandler(@JvmField val interstitialView: Any)
