// Stand-in for the mediation SDK's exchange creative loader: its state and listener.
package com.velvovik.adapters.exchange.rendering.loading

import com.velvovik.adapters.exchange.api.exceptions.ExchangeException

class CreativeLoader(@JvmField val listener: Listener) {
    interface Listener { fun onError(error: ExchangeException) }

    @JvmField var state = 0
}
