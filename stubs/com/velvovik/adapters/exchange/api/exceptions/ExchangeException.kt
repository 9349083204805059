// Stand-in for the mediation SDK's exchange error.
package com.velvovik.adapters.exchange.api.exceptions

class ExchangeException(@JvmField val type: String, message: String) : Exception(message)
