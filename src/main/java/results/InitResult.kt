package results

import ads.AdUnitKey

/** The outcome of the mediation's initialisation: 0 or an error code with its message, and the manager. */
class InitResult(@JvmField val code: Int, @JvmField val error: String?, @JvmField val manager: AdUnitKey)
