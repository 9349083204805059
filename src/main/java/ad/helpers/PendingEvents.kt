package ad.helpers

/**
 * The ad services' queue of pending events: a chain of TaggedHolders (primary the event's Runnable,
 * secondary the next link) from head, which AdHelpers.dispatchPendingEvents runs and empties.
 */
class PendingEvents {
    @JvmField var head: Any? = null
}
