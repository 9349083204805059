// Stand-in for the mediation SDK's exchange auction macro: its value (a).
package com.velvovik.adapters.exchange.rendering.models.internal

class a_2(@JvmField val a: String?)
