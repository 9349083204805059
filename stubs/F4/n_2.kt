// Stand-in for Firebase Remote Config's RemoteConfigComponent: holds the default RemoteConfig, built on first use.
package F4

import android.content.Context
import remoteconfig.RemoteConfig

class n_2(private val context: Context) {
    private var config: RemoteConfig? = null

    @Synchronized
    fun c(): RemoteConfig = config ?: RemoteConfig.create(context).also { config = it }
}
