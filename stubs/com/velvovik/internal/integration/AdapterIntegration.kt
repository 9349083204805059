// Stand-in for the mediation SDK's integration report line of one network adapter.
package com.velvovik.internal.integration

class AdapterIntegration(@JvmField val name: String, @JvmField var sdkStatus: IntegrationStatus = IntegrationStatus()) {
    @JvmField var adapterStatus = IntegrationStatus()
    @JvmField var details: Any? = null
}
