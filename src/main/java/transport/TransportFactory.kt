package transport

import encoding.EncodingName

/** Made by TransportService.newFactory: the encodings its destination takes, the target and the service. */
class TransportFactory(
    @JvmField val encodings: Set<EncodingName>,
    @JvmField val target: TransportTarget,
    @JvmField val service: TransportService,
)
