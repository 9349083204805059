package focus

/** Set on a FocusableView's holder while something wants the view to take focus. */
interface FocusOwner
