package app.dispatch

/** What TaskDispatcher's action roles receive. */
interface DispatchTarget
