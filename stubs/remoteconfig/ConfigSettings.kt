// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package remoteconfig

class ConfigSettings {
    var minimumFetchIntervalSeconds = 0L
}
