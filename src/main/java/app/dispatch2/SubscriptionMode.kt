package app.dispatch2

/** Whether the subscription offer is shown at start: DISABLED once billing has no offer to show. */
enum class SubscriptionMode { ENABLED, DISABLED }
