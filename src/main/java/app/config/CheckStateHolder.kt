package app.config

import androidx.lifecycle.MutableLiveData
import com.apps.fluity.dolli.utils.CheckState

/** The last answer of the check request. */
object CheckStateHolder {
    val state = MutableLiveData<CheckState>()
}
