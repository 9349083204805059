package transport

import android.content.Context
import cct.CctDestination

/**
 * The log transport runtime, set up once per process with initialize. It keeps, in order, the
 * events sent through the transports made from its factories.
 */
class TransportService private constructor(@JvmField val context: Context) {
    @JvmField val sent = ArrayList<Any?>()

    fun newFactory(destination: CctDestination): TransportFactory =
        TransportFactory(destination.encodings, TransportTarget(destination.name), this)

    fun send(target: TransportTarget, event: Any?) {
        synchronized(sent) { sent.add(event) }
    }

    companion object {
        @Volatile private var instance: TransportService? = null

        @JvmStatic
        fun initialize(context: Context) {
            if (instance == null) synchronized(TransportService::class.java) {
                if (instance == null) instance = TransportService(context.applicationContext ?: context)
            }
        }

        @JvmStatic
        fun getInstance(): TransportService = instance ?: throw IllegalStateException("Not initialized!")
    }
}
