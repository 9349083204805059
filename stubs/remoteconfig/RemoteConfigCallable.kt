// Stand-in for Firebase Remote Config's setConfigSettingsAsync task; the kind picks the work. 0 stores the settings.
package remoteconfig

import java.util.concurrent.Callable

class RemoteConfigCallable(
    private val kind: Int,
    private val config: RemoteConfig,
    private val settings: ConfigSettings
) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> config.fetchHandler.metadataClient.setConfigSettings(settings)
        }
        return null
    }
}
