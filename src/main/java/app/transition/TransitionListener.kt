package app.transition

/** Hears a transition start, end, cancel, pause and resume. */
interface TransitionListener {
    fun onStart(t: TransitionHandle)
    fun onEnd(t: TransitionHandle)
    fun onCancel(t: TransitionHandle)
    fun onPause(t: TransitionHandle)
    fun onResume(t: TransitionHandle)
}
