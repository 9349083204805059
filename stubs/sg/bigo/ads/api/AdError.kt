// Stand-in for the Bigo Ads SDK's error.
package sg.bigo.ads.api

class AdError(@JvmField val code: Int, @JvmField val message: String)
