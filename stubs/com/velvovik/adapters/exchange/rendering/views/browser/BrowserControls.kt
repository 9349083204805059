// Stand-in for the mediation SDK's in-app browser controls.
package com.velvovik.adapters.exchange.rendering.views.browser

import android.view.View

class BrowserControls(@JvmField val backButton: View, @JvmField val forwardButton: View) {
    class EventsListener(@JvmField val c: Any)

    lateinit var eventsListener: EventsListener
}
