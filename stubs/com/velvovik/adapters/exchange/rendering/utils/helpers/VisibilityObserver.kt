// Stand-in for the mediation SDK's exchange visibility observer: its rule and calculator.
package com.velvovik.adapters.exchange.rendering.utils.helpers

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

class VisibilityObserver(@JvmField val rule: Rule, @JvmField val tag: String) {
    /** type is the tracked event's ordinal: 1 and 6 count visible area in square dp, the others a visible percentage. */
    class Rule(@JvmField val threshold: Float, @JvmField val minDuration: Long, @JvmField val type: Int) {
        @JvmField var isFired = false
        @JvmField var visibleSince = Long.MIN_VALUE
    }

    class Calculator {
        @JvmField var viewReference: WeakReference<View>? = null
        @JvmField var visibleRect: Any = Rect()
        @JvmField val obstructions: Any = ArrayList<Rect>()

        fun visitParent(parent: ViewGroup?, view: View): Boolean = parent != null
    }

    @JvmField val calculator = Calculator()
    @JvmField val globalRect = Rect()
}
