package variables

import app.render.CallbackList

/** For each variable, the expressions that depend on it; for each expression, its pending state and its callbacks. */
class VariableTracker {
    @JvmField val dependents = HashMap<String, MutableSet<String>>()
    @JvmField val pending = HashSet<String>()
    @JvmField val callbacks = HashMap<String, CallbackList>()
}
