// Stand-in for an IronSource SDK controller; a() handles the data.
package com.ironsource.sdk.controller

import com.ironsource.ih

class v_2 {
    companion object {
        fun a(controller: v_2, data: ih?): Any? = null
    }
}
