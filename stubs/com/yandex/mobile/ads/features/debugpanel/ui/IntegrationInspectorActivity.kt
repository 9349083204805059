// Stand-in for the Yandex Ads SDK's integration inspector; d() handles a click on its view.
package com.yandex.mobile.ads.features.debugpanel.ui

import android.app.Activity
import android.view.View

class IntegrationInspectorActivity : Activity() {
    companion object {
        fun d(activity: IntegrationInspectorActivity, view: View) {}
    }
}
