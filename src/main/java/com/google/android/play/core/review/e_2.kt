package com.google.android.play.core.review

import android.content.Context
import android.content.pm.PackageManager
import playcore.Logger
import review.ReviewService

/**
 * Play review's client (hidden in the library): the app's package name (b) and the store's review
 * service (a), which exists only when the Play Store app is installed and enabled.
 */
class e_2(context: Context) {
    @JvmField val b: String = context.packageName
    @JvmField val a: ReviewService? = if (storeInstalled(context)) ReviewService() else null

    companion object {
        @JvmField val c = Logger("ReviewService")

        private fun storeInstalled(context: Context): Boolean = try {
            context.packageManager.getApplicationInfo("com.android.vending", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
