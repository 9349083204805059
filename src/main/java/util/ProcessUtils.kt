package util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils {
    /** True when this process is the app's main process (its name is the package name). */
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        val process = manager.runningAppProcesses?.firstOrNull { it.pid == pid }
        return process?.processName == context.packageName
    }
}
