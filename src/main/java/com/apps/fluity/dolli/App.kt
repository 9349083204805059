/*
 * Starts the app's process-wide services when the Application is created. Analytics is activated
 * in every process, while remote configuration and the ad set-up run only in the main process. The
 * remote-config part first hands a 60-second minimum fetch interval to a settings task, then
 * chains a fetch, a success step and an activation on the config's executors, and reports
 * completion to a MultiCallback. The ad part fills an f_2 builder and combines the flags of four
 * ad formats into d. It then reports an empty-ID error, reuses a manager found in l_2.v for the
 * same ID, or constructs a new h_2.
 */
package com.apps.fluity.dolli

import remoteconfig.ActivateContinuation
import remoteconfig.RemoteConfig
import remoteconfig.ConfigSettings
import remoteconfig.RemoteConfigCallable
import app.dispatch2.MultiCallback
import configfetch.FetchContinuation
import configfetch.FetchHandler
import app.config.RemoteFlags
import app.core.ManagedProduct
import ads.AdConfig
import ads.AdType
import app.holder.TaggedHolder
import android.app.Application
import android.util.Log
import util.ProcessUtils
import com.velvovik.internal.impl.a_2
import com.velvovik.internal.impl.f_2
import com.velvovik.internal.impl.h_2
import com.velvovik.internal.services.l_2
import com.google.android.gms.tasks.Tasks
import continuations.SuccessStep
import executors.DirectExecutor
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.HashMap
import listeners.AdsInitListener
import results.InitResult
import com.google.firebase.FirebaseApp

/**
 * Stores itself in the companion's instance at the very start of onCreate, so other code can reach
 * the Application without a Context; because instance is lateinit, reading it before that point
 * throws.
 */
class App : Application() {

    companion object {
        var mediator: a_2? = null
        var adUnitConfig: AdConfig? = null
        lateinit var instance: App
    }


    override fun onCreate() {
        super.onCreate()
        instance = this

        // initialize the library with your API key
        val config = AppMetricaConfig.newConfigBuilder(getString(R.string.metricatoken)).build()

        // This runs before the main-process check, so analytics is activated in every process of
        // the app, including secondary ones.
        AppMetrica.activate(applicationContext, config)
        AppMetrica.enableActivityAutoTracking(this)
        // onCreate runs again in each process the app spawns, so Firebase and the remote config
        // are set up only in the main one.
        if(ProcessUtils.isMainProcess(this))  {
            FirebaseApp.initializeApp(this)
            val configSettingsBuilder = ConfigSettings()
            val defaultFetchInterval = FetchHandler.defaultMinimumFetchIntervalSeconds
            // The 60-second minimum is copied into configSettings and handed to
            // RemoteConfigCallable, which Tasks.call runs on the config's own executor,
            // asynchronously to the code below.
            configSettingsBuilder.minimumFetchIntervalSeconds = 60L
            val configSettings = ConfigSettings()
            configSettings.minimumFetchIntervalSeconds = configSettingsBuilder.minimumFetchIntervalSeconds
            val remoteConfig = RemoteFlags.config.value as RemoteConfig
            Tasks.call(remoteConfig.executor, RemoteConfigCallable(0, remoteConfig, configSettings))

            // Fetch the remote values, then activate them
            val activeConfig = RemoteFlags.config.value as RemoteConfig
            val fetchHandler = activeConfig.fetchHandler
            // The interval falls back to the handler's default when the key is absent; it is read
            // immediately, without waiting for the settings task above.
            val minimumFetchInterval = fetchHandler.metadataClient.preferences
                .getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval)
            // The custom headers are copied into a new map, so adding the fetch-type header leaves
            // the handler's own map unchanged.
            val headers = HashMap(fetchHandler.customHttpHeaders)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            // The steps run in sequence: the cached configs feed the fetch, onSuccessTask skips
            // every later step once one fails, and the MultiCallback is notified on completion
            // whether the chain succeeded or failed.
            fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, SuccessStep(16))
                .onSuccessTask(activeConfig.executor, ActivateContinuation(activeConfig))
                .addOnCompleteListener(MultiCallback(this, 10))

            // This captures the moment ad initialization began and passes it to AdsInitListener
            // together with the application.
            val startTime: Long = System.currentTimeMillis()
            val builder = f_2()
            builder.c = "YOUR_CAS_ID"
            builder.b = AdsInitListener(startTime, this)
            val adUnits: Array<AdType> = arrayOf(
                AdType.AppOpen, AdType.Rewarded, AdType.Banner, AdType.Interstitial)

            // d starts at zero and each ad type's flag is ORed in, so it ends as the union of all
            // four; for example, flags 1 and 4 would give 5.
            builder.d = 0
            for (adType in adUnits) {
                builder.d = builder.d or adType.flag()

            }

            val services = l_2.a(this)
            val application = services.application()
            // In a non-main process the builder is never used. l_2.m, which gates the debug log
            // below, is set to false, and an adapter's secondary-process init is attempted with
            // any failure swallowed.
            if (!ProcessUtils.isMainProcess(application)) {
                Log.d("CAS.AI", "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only.")
                l_2.m = false
                try {
                    TaggedHolder.createAdapter("Yandex").initMainFromSecondProcess(application)
                } catch (ignored: Throwable) {
                }
            } else {
                builder.a = services
                // An empty ID throws only when no listener is set. With a listener, the failure is
                // instead reported as an InitResult with code 17 and a ManagedProduct named
                // "Invalid".
                if (builder.c.length == 0) {
                    Log.e("CAS.AI", "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                    if (builder.b == null) {
                        throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                    }
                    val product = ManagedProduct("Invalid")
                    val listener = builder.b
                    if (listener != null) {
                        listener.onInitialized(InitResult(17, "Not registered ID", product))
                    }
                } else {
                    // Reuse a manager that was already created for this ID
                    val casId = builder.c
                    // If there is no entry, or the entry's get() returns null, manager is null and
                    // a new h_2 is constructed from the builder.
                    val reference = l_2.v[casId]
                    val manager = if (reference != null) reference.get() as h_2? else null
                    if (manager != null) {
                        if (l_2.m) {
                            Log.d("CAS.AI", "MediationManager with ID " + builder.c + " already initialized")
                        }
                        val listener = builder.b
                        if (listener != null) {
                            // Depending on manager.h, the listener is either called at once with
                            // manager.k() or handed to manager.j.o.
                            if (manager.h) {
                                listener.onInitialized(manager.k())
                            } else {
                                manager.j.o(listener)
                            }
                        }
                    } else {
                        h_2(builder)
                    }
                }
            }

        }

    }
}
