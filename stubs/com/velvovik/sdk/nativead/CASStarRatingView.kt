// Stand-in for the mediation SDK's native ad star rating: an empty view.
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CASStarRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
