// Stand-in for a Chartboost SDK provider; b() gives its value.
package com.chartboost.sdk.impl

class i7_2 {
    fun b(): Any? = null
}
