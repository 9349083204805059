// Stand-in for the Unity LevelPlay SDK's banner view.
package com.unity3d.mediation.banner

class LevelPlayBannerAdView {
    fun destroy() {}
}
