// Stand-in for the mediation SDK's placeholder for an adapter that failed to load.
package com.velvovik.internal.impl

import com.velvovik.mediation.MediationAdapter

class InvalidAdapter(@JvmField val name: String, @JvmField val errorMessage: String?) : MediationAdapter()
