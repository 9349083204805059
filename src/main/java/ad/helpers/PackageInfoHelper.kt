/*
 * Looks up the running app's own package info. From API 33 it calls the PackageInfoFlags form of
 * getPackageInfo, and below that the int-flags form.
 */
package ad.helpers

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageInfoHelper {
    /** The app's own package info with the given flags. */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(flags: Int, context: Context): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            // The int-flags form is deprecated from API 33, so only its warning is silenced here.
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, flags)
        }
}
