/*
 * A task's completion listener that handles only kind 10. On success it copies three booleans from
 * the remote config into RemoteFlags; on failure it logs the task's exception.
 */
package app.dispatch2

import android.util.Log
import app.config.RemoteFlags
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remoteconfig.RemoteConfig

/** Completion callback of a task; the kind picks the branch. 10: remote settings fetched and activated, the flags are read. */
class MultiCallback(private val target: Any, private val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Any other kind does nothing.
        when (kind) {
            10 -> {
                if (task.isSuccessful) {
                    // Reading the lazy's value builds the remote config first if it was not built
                    // yet.
                    val config = RemoteFlags.config.value as RemoteConfig
                    RemoteFlags.paywallEnabled = config.getBoolean("paywall_enabled")
                    RemoteFlags.rewardedEnabled = config.getBoolean("rewarded_enabled")
                    RemoteFlags.checkPremium = config.getBoolean("check_premium")
                    Log.d("loggerfun", "Config params updated: " + task.result)
                } else {
                    Log.d("loggerfun", "Fetch failed", task.exception)
                }
            }
        }
    }
}
