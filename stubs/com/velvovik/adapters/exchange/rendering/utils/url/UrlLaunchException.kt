// Stand-in for the mediation SDK's URL launch failure.
package com.velvovik.adapters.exchange.rendering.utils.url

class UrlLaunchException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
