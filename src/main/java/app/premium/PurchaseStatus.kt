package app.premium

/** The value PremiumState.status takes once a purchase of the premium subscription is seen. */
object PurchaseStatus {
    const val YES = true
}
