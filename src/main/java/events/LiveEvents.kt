package events

import androidx.lifecycle.MutableLiveData

/** The link the home screen's button opens; the button shows while it is set. */
object LiveEvents {
    val data = MutableLiveData<String?>()
}
