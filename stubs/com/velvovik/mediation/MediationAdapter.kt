// Stand-in for the mediation SDK's network adapter base. No network adapter is present, so
// TaggedHolder.createAdapter never finds one.
package com.velvovik.mediation

import android.app.Application
import android.content.Context
import com.velvovik.internal.mediation.g_2
import kotlin.reflect.KClass

open class MediationAdapter {
    private var appId = ""
    open val adapterVersion: String = ""
    open val networkClass: KClass<Any> = Any::class
    open val versionAndVerify: String = ""
    open val requiredVersion: String = ""

    open fun getIntegrationError(context: Context): String? = null
    fun getAppID(): String = appId
    fun setAppID(id: String) { appId = id }
    open fun prepareSettings(data: g_2) {}
    open fun initMainFromSecondProcess(application: Application) {}
}

/** The adapter under the name the adapter cache uses. */
typealias d_2 = MediationAdapter
