// Stand-in for the mediation SDK's native ad view: a frame holding the template's views.
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class a_2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adChoicesView: View? = null
    var headlineView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: Button? = null
    var priceView: TextView? = null
    var adLabelView: TextView? = null
    var advertiserView: TextView? = null
    var storeView: TextView? = null
    var iconView: View? = null
    var mediaView: CASMediaView? = null
    var starRatingView: CASStarRatingView? = null
    var reviewCountView: TextView? = null
}
