package app.purchases

/** The purchase that PremiumState.acknowledge is to acknowledge, by its token. */
class AcknowledgeRequest {
    var purchaseToken: String = ""
}
