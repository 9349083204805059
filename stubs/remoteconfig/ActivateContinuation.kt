// Stand-in for Firebase Remote Config's fetchAndActivate step that activates the fetched values.
package remoteconfig

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

class ActivateContinuation(private val config: RemoteConfig) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = config.activate()
}
