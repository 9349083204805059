package app.dispatch

/** The context a dispatched action runs in. */
class DispatchContext
