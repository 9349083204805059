// Stand-in for the mediation SDK's integration page helper: the page it belongs to.
package com.velvovik.internal.integration

import android.app.Activity

class e_2(@JvmField val activity: Activity?)
