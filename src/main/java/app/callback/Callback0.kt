package app.callback

/** A callback that takes nothing and returns a value; LazyProvider's kinds build the app's lazies with it. */
interface Callback0 : () -> Any
