package handlers

import androidx.lifecycle.Observer

/** Hands each value a LiveData emits to callback; kind numbers the screen's observer (0: the recommendations, 4: the favourites). */
class FunctionObserver(private val kind: Int, private val callback: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
