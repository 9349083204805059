// Stand-in for the mediation SDK's exchange script storage: its preferences (a) and folder (b).
package com.velvovik.adapters.exchange.rendering.sdk.scripts

class a_2(@JvmField val a: Any, @JvmField val b: Any)
