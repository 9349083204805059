// Stand-in for the Vungle SDK's error.
package com.vungle.ads

class j1_2(@JvmField val code: Int, @JvmField val errorMessage: String)
