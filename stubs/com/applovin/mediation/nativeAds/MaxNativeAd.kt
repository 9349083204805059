// Stand-in for the AppLovin SDK's native ad.
package com.applovin.mediation.nativeAds

class MaxNativeAd
