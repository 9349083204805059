package ellipsis

/** What gives a text its ellipsis. */
interface EllipsisProvider
