package transport

import encoding.EncodingName

/** A transport of one encoding to one target; each event sent goes to the service. */
class Transport(
    @JvmField val target: TransportTarget,
    @JvmField val encoding: EncodingName,
    @JvmField val transformer: Any,
    @JvmField val service: TransportService,
) {
    fun send(event: Any?) {
        service.send(target, event)
    }
}
