package app.transition

/** The transition whose listeners are notified. */
interface TransitionHandle
